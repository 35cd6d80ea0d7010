/*
 * Shows an Android screen from a layout resource and adds helpers that print a fixed line, return
 * the current Date, compare clock reads or throw a RuntimeException around a checked Exception. No
 * helper keeps state, so each call stands alone.
 */
package com.jalromex.games.screens;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class GreetingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires the superclass call before the activity goes on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalromex_rescom_jalromex_games_siowot19_activity_wflkkf5);
    }

    void throwFailureAgain() {
        // Every call throws; the RuntimeException's message is the cause's toString,
        // java.lang.Exception: Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate() {
        return new java.util.Date();
    }

    public static void printWelcome(String[] args) {
        // args is not read, so any array, including null, gives the same output.
        System.out.println("Hello");
    }

    void checkClockElapsed() {
        // Example: with before 2000, a read of 1999 after the clock is set back prints the
        // travelling message, while reads of 2000 and 2000 print the still message.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentSnapshot() {
        return new java.util.Date();
    }

    public static void printIntro(String[] args) {
        System.out.println("Hello");
    }

    public static void printSignal(String[] args) {
        System.out.println("Hello");
    }

    Date currentStamp() {
        return new java.util.Date();
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void throwChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

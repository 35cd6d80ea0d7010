/*
 * Shows an Android screen from a layout resource. Six of its helpers throw an unchecked exception
 * wrapping a checked one; the rest print a fixed line, compare clock reads, return the current
 * Date or run an empty loop. No method reads or writes fields, so none depends on another having
 * run.
 */
package com.jalromex.games.screens;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class ErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires the superclass call, and an activity that skips it fails to
        // start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalromex_rescom_jalromex_games_siowot19_activity_uvmtrq16);
    }

    Date currentDate() {
        return new java.util.Date();
    }

    void throwWrapped() {
        // The try and catch sit in the same method, so the checked Exception never escapes; a
        // caller catching RuntimeException finds it through getCause.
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

    void throwFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloAgain(String[] args) {
        // Static and ignores args, so it can be called without an activity instance and with a
        // null array.
        System.out.println("Hello");
    }

    public static void printIntroAlt(String[] args) {
        System.out.println("Hello");
    }

    public static void printBannerAlt(String[] args) {
        System.out.println("Hello");
    }

    void checkClockOrderAlt() {
        // Three clock reads are involved: before, one for the less-than test and one for the
        // equality test. Example: with before 5000, reads of 5000 then 5000 print the still
        // message, while reads of 5000 then 5001 print the forward message.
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

    void checkClockPace() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailureLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwRetry() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinLoop() {
        // Ten empty passes with no state touched; it returns normally every time.
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}

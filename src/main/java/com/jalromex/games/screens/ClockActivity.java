/*
 * Displays an Android screen from a layout resource and adds helpers that print which way the
 * clock moved between reads, print a fixed line, throw a wrapped exception or run an empty loop.
 * The helpers hold no fields and do not call each other, so they can run in any order.
 */
package com.jalromex.games.screens;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

public class ClockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires this superclass call, and an activity that skips it fails to
        // start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalromex_rescom_jalromex_games_siowot19_activity_trurhy24);
    }

    void checkClockElapsed() {
        // Each branch test reads the clock again. With before at 1000, a second read of 1000 fails
        // the first test, and a third read of 1001 then reaches the last branch. The wall clock
        // can be set back, which is how the first branch can print.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never reads args, so a null or empty array gives the same single line of output.
     */
    public static void printSplash(String[] args) {
        System.out.println("Hello");
    }

    void throwWrapped() {
        // The checked exception is caught at once and rethrown inside a RuntimeException, so
        // callers see an unchecked failure whose getCause is the original.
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

    void checkClockJump() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSkew() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printIntro(String[] args) {
        System.out.println("Hello");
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

    void throwNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body, then returns with no effect.
     */
    void spinRounds() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    void spinBeats() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    void spinIdle() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}

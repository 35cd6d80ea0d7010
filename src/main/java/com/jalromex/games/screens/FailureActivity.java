/*
 * Shows an Android screen from a layout resource and adds helpers. Four throw a RuntimeException
 * wrapping a checked Exception; the others return the current Date, compare clock reads, print a
 * fixed line or run empty loops.
 */
package com.jalromex.games.screens;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class FailureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Required superclass call; the framework fails the launch if it is skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalromex_rescom_jalromex_games_siowot19_activity_xmdlxo14);
    }

    void throwWrapped() {
        // Wrapping keeps the checked Exception as the cause, so the stack trace shows both; the
        // method never completes normally.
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

    Date currentDate() {
        return new java.util.Date();
    }

    void checkClockOrder() {
        // The less-than test and the equality test each make their own read. A tick between them
        // skips the still message even when the first test saw no change.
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

    public static void printWelcomeAlt(String[] args) {
        System.out.println("Hello");
    }

    public static void printSplashAlt(String[] args) {
        System.out.println("Hello");
    }

    Date currentMoment() {
        return new java.util.Date();
    }

    void spinIdle() {
        // Ten passes with an empty body; it has no effect beyond the time taken.
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    void spinPause() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    void spinRepeat() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    void spinTurns() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}

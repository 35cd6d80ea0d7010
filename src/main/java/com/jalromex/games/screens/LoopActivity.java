/*
 * Shows an Android screen from a layout resource and adds helpers that run empty ten-step loops,
 * return the current Date, print a fixed line or throw a wrapped exception, with no state between
 * them.
 */
package com.jalromex.games.screens;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class LoopActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Required superclass call before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalromex_rescom_jalromex_games_siowot19_activity_vknrvz25);
    }

    Date currentDate() {
        // Each call builds a fresh Date, so callers never share one.
        return new java.util.Date();
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    void throwWrapped() {
        // The throw is caught in the same method and rethrown unchecked, so the method always ends
        // in a RuntimeException.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentTime() {
        return new java.util.Date();
    }

    public static void printHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    void throwNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printNoticeAlt(String[] args) {
        System.out.println("Hello");
    }

    Date currentStamp() {
        return new java.util.Date();
    }

    void spinCount() {
        // i runs 0 through 9 with an empty body; the method returns with nothing changed.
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

    void spinRounds() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}

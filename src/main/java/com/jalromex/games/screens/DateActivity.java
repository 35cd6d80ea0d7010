/*
 * Shows an Android screen from a layout resource and adds helpers that return new Date objects,
 * print a fixed line, throw wrapped exceptions or run empty loops, none of which keep state.
 */
package com.jalromex.games.screens;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class DateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires the superclass call, and an activity that skips it fails to
        // start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalromex_rescom_jalromex_games_siowot19_activity_xuncvk10);
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate() {
        // Captures the time at the moment of the call; holding the result does not keep it
        // current.
        return new java.util.Date();
    }

    public static void printAnnouncement(String[] args) {
        System.out.println("Hello");
    }

    Date currentInstant() {
        return new java.util.Date();
    }

    void throwWrapped() {
        // Rethrows as unchecked, so the method needs no throws clause. The wrapper's message
        // becomes the cause's toString, java.lang.Exception: Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    Date currentStamp() {
        return new java.util.Date();
    }

    Date currentMoment() {
        return new java.util.Date();
    }

    void throwNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinCount() {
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

    void spinIdle() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}

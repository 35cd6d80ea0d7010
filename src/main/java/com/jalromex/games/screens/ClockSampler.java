/*
 * Groups helpers that compare successive clock reads, print a fixed line, return new Date objects,
 * throw wrapped exceptions or run empty loops; no fields are shared, so calls are independent.
 */
package com.jalromex.games.screens;

import java.util.Date;

public class ClockSampler {

    void checkClockOrder() {
        // Only before is stored, and the if and else-if each take a fresh reading. A tick between
        // them can skip the middle branch even when the first test saw no change.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printEcho(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate() {
        // Each call returns a new mutable Date at the current millisecond, so a caller that
        // changes it affects no other caller.
        return new java.util.Date();
    }

    Date currentInstant() {
        return new java.util.Date();
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    Date currentStamp() {
        return new java.util.Date();
    }

    void throwFailure() {
        // Always exits by throwing a RuntimeException whose cause is the checked Exception with
        // message Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinIdle() {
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

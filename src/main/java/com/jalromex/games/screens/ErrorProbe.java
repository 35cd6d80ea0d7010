/*
 * Holds helpers with no shared state: several throw a RuntimeException around a checked Exception,
 * some return new Date objects, some print a fixed line or compare clock reads, and two run empty
 * loops.
 */
package com.jalromex.games.screens;

import java.util.Date;

public class ErrorProbe {

    void throwWrapped() {
        // The catch turns the checked Exception into an unchecked one, so every call ends in a
        // RuntimeException and never returns.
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

    void throwChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new Date at the current time, so two calls in the same millisecond return
     * equal values, but never the same object.
     */
    Date currentDate() {
        return new java.util.Date();
    }

    Date currentInstant() {
        // Returns a Date the caller owns outright, since none is cached in the class.
        return new java.util.Date();
    }

    public static void printSignal(String[] args) {
        // Prints one line and ignores args entirely.
        System.out.println("Hello");
    }

    void checkClockDrift() {
        // before is the only stored reading, and each test reads the clock anew, so the outcome
        // reflects up to three reads. If the wall clock is set back between them, the first branch
        // prints.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentStamp() {
        return new java.util.Date();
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

    void checkClockSpan() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinIdle() {
        // Completes ten empty iterations and returns.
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

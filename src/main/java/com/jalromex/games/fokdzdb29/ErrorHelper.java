/*
 * Gathers unrelated helpers that can be called in any order, since no state links them. Five
 * methods wrap a checked exception in a RuntimeException and throw it, so every call to them ends
 * abruptly. Four print a fixed greeting, two report the direction of the wall clock, and two run
 * empty ten-pass loops.
 */
package com.jalromex.games.fokdzdb29;

/**
 * No fields: every method prints a fixed line, throws or runs an empty loop.
 */
public class ErrorHelper {

    void logTimeDirection() {
        // One read is kept and compared with later reads. Below it means the clock was set back,
        // equal means the same millisecond, and anything else means time advanced.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    /**
     * The args parameter is not used; null, empty or full arrays all print the same line.
     */
    public static void printHello( final String[] args ) {
        System.out.println( "Hello" );
    }

    void throwFailure() {
        try {
            // The checked Exception is caught right away and passed as the cause of a
            // RuntimeException. This way the method compiles without a throws clause, and catch
            // blocks for RuntimeException see "Failed" through getCause().
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    public static void printGreeting( String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printWelcome( String[] args ) {
        System.out.println( "Hello" );
    }

    public static void sayHello( String[] args ) {
        System.out.println( "Hello" );
    }

    void throwWrapped() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void throwCaused() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void throwChained() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void checkClockSequence() {
        // Because the equality branch takes its own fresh read, a millisecond tick after the first
        // comparison sends control to the final branch.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    void throwRuntime() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void spinLoop() {
        // Counter goes 0 through 9 with an empty body, so the call has no visible effect.
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    void idleLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }
}

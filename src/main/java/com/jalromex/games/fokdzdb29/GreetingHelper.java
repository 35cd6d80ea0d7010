/*
 * Collects standalone helpers with no fields, so any method can be called at any time. Three
 * methods print a fixed greeting, and three compare wall-clock reads and print how time moved. Two
 * methods wrap a checked exception and throw it as unchecked, one returns the current Date, and
 * four count to ten with empty loop bodies.
 */
package com.jalromex.games.fokdzdb29;

import java.util.Date;

public class GreetingHelper {

    /**
     * The args array is ignored, so the output is the same for null or empty input.
     */
    public static void printHello( final String[] args ) {
        System.out.println( "Hello" );
    }

    void checkTimeOrder() {
        // The else-if reads the clock once more. If the clock ticks between reads, "stood
        // still" is skipped and "moving forward" prints instead.
        final long beforeTime = System.currentTimeMillis();
        // A read smaller than beforeTime is only possible if the system wall clock is adjusted
        // backward between reads.
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    public static void printGreeting( String[] args ) {
        System.out.println( "Hello" );
    }

    void compareClockTime() {
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    void waitLoop() {
        // Runs ten empty passes, counter 0 through 9, and returns nothing.
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    Date currentDate() {
        // A new Date is built on each call, holding the time of that call to the millisecond.
        return new Date();
    }

    void throwFailure() {
        try {
            // Thrown and caught in the same block so it can be rethrown unchecked. Callers need no
            // throws clause and get a RuntimeException whose cause has the message "Failed".
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void spinCounter() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    public static void printWelcome( String[] args ) {
        System.out.println( "Hello" );
    }

    void logTimeDirection() {
        // Compares a saved wall-clock read with fresh ones and prints exactly one of three fixed
        // lines.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    void throwWrapped() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void spinLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    void idleLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }
}

/*
 * Holds standalone helpers that share no fields and need no call order. Each time check compares
 * two or three wall-clock reads and prints one of three fixed lines. Each throw method turns a
 * checked exception into an unchecked one, and the date method returns the current time. The loops
 * count to ten and leave nothing behind.
 */
package com.jalromex.games.fokdzdb29;

import java.util.Date;

public class ClockHelper {

    /**
     * The args array is never read, so null or empty input gives the same single line.
     */
    public static void printHello( final String[] args ) {
        System.out.println( "Hello" );
    }

    void throwFailure() {
        try {
            // The checked exception is caught at once and rethrown as the cause of a
            // RuntimeException. The method needs no throws clause, and callers get an unchecked
            // exception whose getCause() holds the message "Failed".
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void checkTimeOrder() {
        // The first branch is taken only if the wall clock is set back between the two reads. The
        // equality test reads the clock a third time, so a tick after the second read sends the
        // call to the last branch.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    Date currentDate() {
        // Each call builds a new Date for the current millisecond, so two calls can return
        // different times.
        return new Date();
    }

    void spinLoop() {
        // The body is empty: counter runs 0 through 9 and the method returns with no result.
        for( int counter = 0; counter < 10; counter++ ) {
        }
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

    void throwChained() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void logTimeDirection() {
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    void pauseLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    void waitLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    void idleLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }
}

/*
 * Groups independent helpers with no shared state or call order. Four methods print the same fixed
 * greeting and ignore their arguments, and three return a new Date for the current time. Three
 * compare successive wall-clock reads and print which way time moved. One method always throws an
 * unchecked exception, and two run empty ten-pass loops.
 */
package com.jalromex.games.fokdzdb29;

import java.util.Date;

public class DateHelper {

    public static void printHello( final String[] args ) {
        System.out.println( "Hello" );
    }

    void checkTimeOrder() {
        // The saved read is compared with fresh reads. A later read below beforeTime means the
        // wall clock moved back, and an equal read means the call finished within one millisecond.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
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

    public static void printGreeting( String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printWelcome( String[] args ) {
        System.out.println( "Hello" );
    }

    Date nowDate() {
        // Not cached: every call allocates a fresh Date.
        return new Date();
    }

    Date createDate() {
        return new Date();
    }

    void spinLoop() {
        // Ten passes with an empty body, counter 0 to 9; nothing is returned or stored.
        for( int counter = 0; counter < 10; counter++ ) {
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

    Date today() {
        return new Date();
    }

    public static void sayHello( String[] args ) {
        System.out.println( "Hello" );
    }

    void throwFailure() {
        try {
            // Wrapping the checked exception lets the method skip a throws clause. The caller sees
            // a RuntimeException whose cause carries the message "Failed".
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void idleLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }
}

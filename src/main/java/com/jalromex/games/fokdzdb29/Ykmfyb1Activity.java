/*
 * Defines a screen that sets one fixed layout in onCreate, plus helpers that touch no fields and
 * need no call order. Four of them compare successive wall-clock reads and print whether time went
 * back, stood still or moved on. Three throw a checked exception wrapped as unchecked, two print a
 * fixed greeting, and one returns the current Date. Three count to ten with empty bodies.
 */
package com.jalromex.games.fokdzdb29;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class Ykmfyb1Activity extends Activity {

    /**
     * Static and independent of the activity; the args array is never read.
     */
    public static void printHello( final String[] args ) {
        System.out.println( "Hello" );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // The superclass call runs first, as the platform requires, so saved state is restored
        // before the content view is set.
        super.onCreate( savedInstanceState );
        // Inflates the named layout and attaches it as this screen's content.
        setContentView( R.layout.jalromex_rescom_jalromex_games_fokdzdb29_activity_ykmfyb1 );
    }

    Date nowTime() {
        // Each call returns a newly built Date for the current millisecond.
        return new Date();
    }

    void checkTimeOrder() {
        // Example: if beforeTime is 1000, a second read of 999 prints the first line. A third read
        // of 1000 prints the second, and 1001 prints the last.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    void throwFailure() {
        try {
            // Caught immediately and rethrown inside a RuntimeException, so no throws clause is
            // needed. Callers see "Failed" through getCause().
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    public static void printGreeting( final String[] args ) {
        System.out.println( "Hello" );
    }

    void throwWrapped() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void compareClockTime() {
        // The equality test takes a new read rather than reusing the second one. A tick between
        // those reads skips the "stood still" line.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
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

    void throwChained() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void verifyClockOrder() {
        // Same three-way check: backward means the wall clock was adjusted, and equal means all
        // reads fell in one millisecond.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    void spinLoop() {
        // Counter goes 0 through 9 with nothing in the body, so the call leaves no trace.
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    void idleLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    void waitLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }
}

/*
 * Defines a screen whose onCreate sets one fixed layout. It also holds helpers that share no state
 * and can run in any order. Three print a fixed greeting and three return the current Date. Three
 * compare wall-clock reads and print the direction time moved, and four end every call by throwing
 * a wrapped exception.
 */
package com.jalromex.games.fokdzdb29;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class Zhyfio14Activity extends Activity {

    /**
     * The args array is ignored; any input, null included, prints the same line.
     */
    public static void printHello( final String[] args ) {
        System.out.println( "Hello" );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Must run before setContentView, since the platform requires each onCreate to call the
        // superclass and it restores saved state.
        super.onCreate( savedInstanceState );
        // Inflates the named layout resource as this screen's view tree.
        setContentView( R.layout.jalromex_rescom_jalromex_games_fokdzdb29_activity_zhyfio14 );
    }

    Date nowDate() {
        // Returns a fresh Date per call, set to the current millisecond.
        return new Date();
    }

    void checkTimeOrder() {
        // The saved read is compared with up to two fresh reads. A lower read means the system
        // clock was set back between them.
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
            // Throwing and catching in one block lets the checked exception leave as the cause of
            // a RuntimeException, with no throws clause needed.
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    Date currentDate() {
        return new Date();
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

    Date createDate() {
        return new Date();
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

    public static void printGreeting( String[] args ) {
        System.out.println( "Hello" );
    }

    void checkClockStatus() {
        final long beforeTime = System.currentTimeMillis();
        // If the clock ticks between the second and third read, the equality test fails and the
        // last line prints.
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    public static void printWelcome( final String[] args ) {
        System.out.println( "Hello" );
    }

    void throwChained() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }
}

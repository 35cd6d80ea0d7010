/*
 * Defines a screen whose onCreate inflates one fixed layout. It also carries standalone helpers
 * that share no state with each other or with the screen. Two of them print a fixed greeting and
 * two return the current Date. Two compare wall-clock reads, three throw a wrapped exception, and
 * four run empty ten-pass loops.
 */
package com.jalromex.games.fokdzdb29;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class Xawnda0Activity extends Activity {

    /**
     * Static and independent of any activity instance; the args array is not read.
     */
    public static void printHello( final String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printGreeting( final String[] args ) {
        System.out.println( "Hello" );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // The superclass call must come first. The platform requires onCreate to reach
        // Activity.onCreate, and it restores saved state before the layout is set.
        super.onCreate( savedInstanceState );
        // Inflates the layout resource named here and makes it this screen's content. Views from
        // it can be looked up only after this call.
        setContentView( R.layout.jalromex_rescom_jalromex_games_fokdzdb29_activity_xawnda0 );
    }

    Date createDate() {
        // Returns a new Date for the current millisecond on every call.
        return new Date();
    }

    void checkTimeOrder() {
        // Three reads at most. A second read below beforeTime means the wall clock went back, and
        // an equal third read means no millisecond passed.
        final long beforeTime = System.currentTimeMillis();
        if( System.currentTimeMillis() < beforeTime ) {
            System.out.println( "Time travelling, woo hoo!" );
        } else if( System.currentTimeMillis() == beforeTime ) {
            System.out.println( "Time stood still!" );
        } else {
            System.out.println( "Ok, time still moving forward" );
        }
    }

    void throwCaused() {
        try {
            // The checked exception becomes the cause of a RuntimeException, so the method
            // declares no throws clause and always ends by throwing.
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void throwWrapped() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void throwFailure() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    void spinLoop() {
        // Empty body: counter runs 0 to 9 and the method returns with no effect.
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

    Date currentDate() {
        return new Date();
    }

    void pauseLoop() {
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

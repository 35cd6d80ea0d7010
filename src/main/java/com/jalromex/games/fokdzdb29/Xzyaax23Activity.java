/*
 * Defines a screen that inflates a fixed layout in onCreate, plus helpers that share no state.
 * Three print a fixed greeting, five return the current Date, three throw a wrapped exception, and
 * two run empty loops.
 */
package com.jalromex.games.fokdzdb29;

import android.app.Activity;
import android.os.Bundle;

import com.jalromex.games.R;

import java.util.Date;

public class Xzyaax23Activity extends Activity {

    public static void printHello( final String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printGreeting( final String[] args ) {
        System.out.println( "Hello" );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Activity.onCreate must run before the layout is set; the platform expects every onCreate
        // to call it.
        super.onCreate( savedInstanceState );
        // Makes the named layout resource this activity's content view.
        setContentView( R.layout.jalromex_rescom_jalromex_games_fokdzdb29_activity_xzyaax23 );
    }

    Date createDate() {
        // A fresh Date is made per call, so successive calls return different objects.
        return new Date();
    }

    void throwFailure() {
        try {
            // Rethrown as the cause of a RuntimeException; callers catch unchecked and read
            // "Failed" via getCause().
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    Date currentDate() {
        return new Date();
    }

    void throwWrapped() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    public static void printWelcome( final String[] args ) {
        System.out.println( "Hello" );
    }

    Date today() {
        return new Date();
    }

    Date nowDate() {
        return new Date();
    }

    void throwCaused() {
        try {
            throw new Exception( "Failed" );
        } catch( final Exception cause ) {
            throw new RuntimeException( cause );
        }
    }

    Date timestamp() {
        return new Date();
    }

    void pauseLoop() {
        // Ten empty passes with no result.
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }

    void idleLoop() {
        for( int counter = 0; counter < 10; counter++ ) {
        }
    }
}

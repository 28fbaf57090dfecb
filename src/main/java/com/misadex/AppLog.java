/*
 * Wraps android.util.Log behind one shared switch that starts as BuildConfig.DEBUG. info, debug,
 * debugWithTag and verbose write only while the switch is on, and error and errorWithTag write
 * whatever its value.
 */
package com.misadex;

import android.util.Log;

/**
 * 日志
 */
public class AppLog
{
    /**
     * Tag for every method except the WithTag variants; it is public and mutable, so reassigning
     * it changes the tag of every later call.
     */
    public static String tag = "xxxxx->";

    public static boolean enabled = BuildConfig.DEBUG;

    public static void setEnabled( boolean enabled )
    {
        AppLog.enabled = enabled;
    }

    public static void info( String info )
    {
        if( enabled )
        {
            Log.i( tag, info );
        }
    }

    public static void debug( String msg )
    {
        if( enabled )
        {
            Log.d( tag, msg );
        }

    }

    public static void debugWithTag( String tag, String msg )
    {
        if( enabled )
        {
            Log.d( tag, msg );
        }
    }

    public static void verbose( String msg )
    {
        if( enabled )
        {
            Log.v( tag, msg );
        }
    }

    public static void error( String msg )
    {
        Log.e( tag, msg );
    }

    public static void errorWithTag( String tag, String msg )
    {
        Log.e( tag, msg );
    }
}

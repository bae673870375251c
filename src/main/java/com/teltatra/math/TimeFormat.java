/*
 * Formats a number of seconds either as clock text or as text with units, and counts day
 * boundaries. Both formatters reuse the static builder, which init must create first, and clear it
 * on each call.
 */
package com.teltatra.math;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.StringTable;
import com.teltatra.rfnative.rflib.ValueConverter;

public class TimeFormat {
    public static CharBuffer builder;

    public static int daysBetween( int startTime, int endTime ) {
        // Integer division counts the multiples of 86400 crossed rather than whole days elapsed.
        // So 86399 to 86400 gives 1, while 0 to 86399 gives 0.
        return ( endTime / 86400 ) - ( startTime / 86400 );
    }

    public static String formatClock( double t ) {
        builder.clear();
        // Each stage truncates, so 3725.9 s gives h 1, m 2, s 5 and the text 1:02:05. Without
        // hours, 59 s gives 00:59.
        int h = ( int ) ( t / 3600.0d );
        double t2 = t - ( 3600 * h );
        int m = ( int ) ( t2 / 60.0d );
        int s = ( int ) ( t2 - ( 60 * m ) );
        if( h > 0 ) {
            builder.append( ValueConverter.intToString( h ) );
            builder.append( ":" );
        }
        if( m < 10 ) {
            builder.append( "0" );
        }
        builder.append( ValueConverter.intToString( m ) );
        builder.append( ":" );
        if( s < 10 ) {
            builder.append( "0" );
        }
        builder.append( ValueConverter.intToString( s ) );
        return builder.asString();
    }

    public static void init() {
        builder = CharBuffer.create();
    }

    public static String formatDuration( double t ) {
        builder.clear();
        int h = ( int ) ( t / 3600.0d );
        double t2 = t - ( 3600 * h );
        int m = ( int ) ( t2 / 60.0d );
        int s = ( int ) ( t2 - ( 60 * m ) );
        if( h > 0 ) {
            builder.append( ValueConverter.intToString( h ) );
            // Unit suffixes come from the string table. Each part is written only when it is
            // nonzero, so anything under one second gives an empty string.
            builder.append( StringTable.lookup( -2024413123 ) );
            builder.append( " " );
        }
        if( m > 0 ) {
            builder.append( ValueConverter.intToString( m ) );
            builder.append( StringTable.lookup( -405178802 ) );
            builder.append( " " );
        }
        if( s > 0 ) {
            builder.append( ValueConverter.intToString( s ) );
            builder.append( StringTable.lookup( -1879654557 ) );
        }
        return builder.asString();
    }
}

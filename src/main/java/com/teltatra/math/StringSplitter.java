/*
 * Splits a string on a separator that may span several characters. Both strings are turned into
 * Latin-1 bytes, the bytes are scanned for each separator occurrence, and the pieces are converted
 * back to strings through Token wrappers.
 */
package com.teltatra.math;

import com.teltatra.collections.NonaryArrayList;
import com.teltatra.rfnative.rflib.ValueConverter;

public class StringSplitter {
    public static byte[] copyRange( byte[] source, int start, int len ) {
        byte[] destination = new byte[ len ];
        for( int i = 0; i < len; i++ ) {
            destination[ i ] = source[ start + i ];
        }
        return destination;
    }

    public static String[] split( String str, String chString ) {
        byte[] sourceBytes = ValueConverter.stringToLatin1Bytes( str );
        byte[] splitBytes = ValueConverter.stringToLatin1Bytes( chString );
        NonaryArrayList tokens = NonaryArrayList.createWithCapacity( sourceBytes.length / 2 );
        int matchPos = 0;
        int splitPos = 0;
        int nextPos = 0;
        // The do-while reads sourceBytes[0] and splitBytes[0] before any length check, so both
        // strings must be non-empty.
        do {
            if( sourceBytes[ splitPos ] == splitBytes[ nextPos ] ) {
                splitPos++;
                nextPos++;
                if( nextPos == splitBytes.length ) {
                    // nextPos is reused here to hold the index where the matched separator begins.
                    nextPos = splitPos - splitBytes.length;
                    // Empty pieces from a leading or doubled separator are skipped, so ",a,,b"
                    // yields "a" and "b".
                    if( nextPos != matchPos ) {
                        tokens.add( Token.of( ValueConverter.bytesToLatin1String( copyRange( sourceBytes, matchPos, nextPos - matchPos ) ) ) );
                    }
                    nextPos = 0;
                    matchPos = splitPos;
                }
            }
            else {
                // restart the search one byte after where the partial match began
                splitPos = splitPos - nextPos + 1;
                nextPos = 0;
            }
        } while( splitPos != sourceBytes.length );
        // The remainder is always added, even when empty, so "a," yields "a" and an empty string.
        tokens.add( Token.of( ValueConverter.bytesToLatin1String( copyRange( sourceBytes, matchPos, splitPos - matchPos ) ) ) );
        String[] strings = new String[ tokens.getSize() ];
        for( int s = 0; s < tokens.getSize(); s++ ) {
            strings[ s ] = tokens.get( s ).value;
        }
        return strings;
    }
}

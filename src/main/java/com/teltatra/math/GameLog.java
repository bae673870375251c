/*
 * Holds a log file name. A shared instance is created on first request, and its name joins a
 * relative path prefix, a version string and the .log extension.
 */
package com.teltatra.math;

import com.teltatra.rfnative.rflib.util.StringUtils;

public class GameLog {
    public static GameLog instance;

    public String fileName;

    public static void warmUp() {
    }

    public final GameLog setFileName( String fileName ) {
        this.fileName = fileName;
        return this;
    }

    public static GameLog getInstance() {
        if( instance == null ) {
            instance = withFileName( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( "..\\..\\GameLog v", "1.00.6" ), ".log" ) );
        }
        return instance;
    }

    public static GameLog withFileName( String filename ) {
        return new GameLog().setFileName( filename );
    }
}

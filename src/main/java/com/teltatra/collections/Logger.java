/*
 * Static helpers that forward tagged messages to RfLog.log with a numeric level, and send error
 * text to SystemInfo.throwError.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.RfLog;
import com.teltatra.rfnative.rflib.SystemInfo;

public class Logger
{
    /**
     * Trace logs at level 0; debug, info and warning all log at level 1.
     */
    public static void logTrace(String tag, String message)
    {
        // RfLog.log takes the message first and the tag last, the reverse of these methods'
        // parameter order.
        RfLog.log(message, 0, tag);
    }

    public static void logDebug(String tag, String message)
    {
        RfLog.log(message, 1, tag);
    }

    public static void logInfo(String tag, String message)
    {
        RfLog.log(message, 1, tag);
    }

    public static void logWarning(String tag, String message)
    {
        RfLog.log(message, 1, tag);
    }

    /**
     * Takes no tag and passes the message to SystemInfo.throwError instead of RfLog.
     */
    public static void logError(String message)
    {
        SystemInfo.throwError(message);
    }
}

/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook), which is not used here: the error that
 * the stand-in hands to a status callback when a login is cancelled and to a dialog listener when
 * a dialog cannot complete.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    /**
     * Only a message constructor exists here; the SDK's class also takes a cause or format
     * arguments.
     */
    public FacebookException(String message) {
        super(message);
    }
}

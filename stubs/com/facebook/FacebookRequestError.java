/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook), which is not used here: the error of a
 * stand-in request, a Graph API error code (190 for an access token that is not valid) and its
 * message.
 */
package com.facebook;

public class FacebookRequestError {

    private final int errorCode;
    private final String errorMessage;

    FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: errorCode: " + errorCode + ", errorMessage: " + errorMessage + "}";
    }
}

/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook), which is not used here: the states a
 * stand-in Session passes through, from created (with or without a cached token) through opening
 * to opened, and closed after a logout or a failed login.
 */
package com.facebook;

/**
 * Unlike the SDK's enum, this one has no isOpened or isClosed methods.
 */
public enum SessionState {
    CREATED,
    CREATED_TOKEN_LOADED,
    OPENING,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}

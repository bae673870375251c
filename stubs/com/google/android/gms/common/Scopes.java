/*
 * Stand-in for Google Play services (com.google.android.gms.common), which is not used here: the
 * OAuth scope that a games client asks for.
 */
package com.google.android.gms.common;

public class Scopes {

    public static final String GAMES = "https://www.googleapis.com/auth/games";
}

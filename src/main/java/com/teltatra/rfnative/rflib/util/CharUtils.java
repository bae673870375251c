/*
 * Turns a single char into a one-character String.
 */
package com.teltatra.rfnative.rflib.util;

public class CharUtils {

    static public String charToString(char c) {

        return Character.toString(c);
    }

}

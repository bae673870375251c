/*
 * Static int array holder whose setup method has an empty body.
 */
package com.teltatra.app.ratemyapp;

public class RateMyAppCounts {
    public static int[] counts;
    
    public static void setup() {
    }
}

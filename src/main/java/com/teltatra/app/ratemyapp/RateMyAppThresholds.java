package com.teltatra.app.ratemyapp;

/**
 * Launch counts at which RateMyApp.shouldPrompt returns true; the last one also disables
 * prompting.
 */
public class RateMyAppThresholds {
    public static int[] thresholds;
    
    public static void prepare() {
        thresholds = new int[] { 5 };
    }
}

package com.teltatra.app.ratemyapp;

/**
 * Launch counts at which RateMyApp.shouldPrompt returns true; the last one also disables
 * prompting: the fifth launch prompts, the tenth is the last try.
 */
public class RateMyAppThresholds {
    public static int[] thresholds;
    
    public static void prepare() {
        thresholds = new int[] { 5, 10 };
    }
}

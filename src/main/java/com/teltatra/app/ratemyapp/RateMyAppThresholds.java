package com.teltatra.app.ratemyapp;

/**
 * Launch counts at which RateMyApp.shouldPrompt returns true; the last one also disables
 * prompting, so the rating the last prompt offers no longer opens (maybePrompt needs it enabled):
 * the fifth launch prompts, the tenth is the last try.
 */
public class RateMyAppThresholds {
    public static int[] thresholds;
    
    public static void prepare() {
        thresholds = new int[] { 5, 10 };
    }
}

/*
 * Decides when to ask for an app rating by counting launches against RateMyAppThresholds, and
 * persists the counter through saveState. settings must already be loaded, which happens
 * asynchronously through the loader started by triggerRating. RateMyAppThresholds.prepare must
 * also have run.
 */
package com.teltatra.app.ratemyapp;

import com.teltatra.collections.ComponentFactory;
import com.teltatra.collections.StringTable;
import com.teltatra.rfnative.rflib.net.UrlLauncher;

public class RateMyApp {
    public static RateMyAppState settings;
    
    public static void init() {
    }
    
    public static boolean shouldPrompt() {
        if (settings.enabled) {
            settings.launches += 1;
            saveState();
            
            // Check if we're overlapping a threshold event
            int i = RateMyAppThresholds.thresholds.length;
            // A threshold only matches on exact equality, so a launch count already past a
            // threshold never prompts for it again.
            while (--i >= 0) {
                if (settings.launches == RateMyAppThresholds.thresholds[i]) {
                    // If this is the last count, disable future checks
                    if (settings.launches == RateMyAppThresholds.thresholds[RateMyAppThresholds.thresholds.length - 1]) {
                        disable();
                    }
                    
                    return true;
                }
            }
        }
        
        return false;
    }
    
    public static void maybePrompt(boolean forceShow) {
        if (settings.enabled || forceShow) {
            // Opens the URL looked up in the string table, then turns prompting off whether or not
            // the prompt was forced.
            UrlLauncher.openUrl(StringTable.lookup(1949459507));
            disable();
        }
    }
    
    public static void triggerRating() {
        RateMyAppLoader.create().requestRating();
    }
    
    public static void disable() {
        settings.enabled = false;
        saveState();
    }
    
    public static void saveState() {
        ComponentFactory.createAction(settings, 0, "RateMyApp").start();
    }
}

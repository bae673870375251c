/*
 * Answers the availability question that StoreBridge.runSession asks before a purchase session can
 * complete.
 */
package com.teltatra.rfnative.platform;

import com.android.billing.BillingService;

/**
 * What the device's store offers.
 */
public class Platform {

    /**
     * True when the store can take in-app purchases.
     */
    public static boolean isAvailable() {
        return BillingService.isBillingSupported();
    }
}

/*
 * Stand-in for the app store's in-app billing service, which can't be had here: a store whose
 * purchases all go unpaid. A purchase is paid only where a test's own call to setPaid asked for
 * it (nothing in the game calls setPaid). A paid purchase stays owned until it is consumed.
 */
package com.android.billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final Set<String> paidProducts = new HashSet<String>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private static int orders;

    private BillingService() {
    }

    public static boolean isBillingSupported() {
        return true;
    }

    /** Buys one product: the purchase is unpaid, unless setPaid was called for the product before. */
    public static synchronized Purchase buy(String productId) {
        orders++;
        boolean paid = paidProducts.remove(productId);
        Purchase purchase = new Purchase(productId, "stand-in-order-" + orders, "stand-in-token-" + orders,
                System.currentTimeMillis(), paid);
        if (paid) {
            owned.put(purchase.getPurchaseToken(), purchase);
        }
        return purchase;
    }

    /** The paid purchases that were not consumed yet, oldest first. */
    public static synchronized List<Purchase> getPurchases() {
        return new ArrayList<Purchase>(owned.values());
    }

    public static synchronized int consume(String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /** For tests only: the next purchase of productId is paid. */
    public static synchronized void setPaid(String productId) {
        paidProducts.add(productId);
    }
}

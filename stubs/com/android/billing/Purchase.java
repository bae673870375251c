/*
 * Stand-in for the app store's in-app billing service, which can't be had here: one purchase of
 * the stand-in store. Its purchase data is a JSON object (orderId, productId, purchaseTime,
 * purchaseState 0 when paid and 1 when not, purchaseToken); its signature is the Base64 SHA-1
 * digest of that data, or empty when unpaid.
 */
package com.android.billing;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Purchase {

    private final String productId;
    private final String purchaseToken;
    private final boolean paid;
    private final String originalJson;

    Purchase(String productId, String orderId, String purchaseToken, long purchaseTime, boolean paid) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.paid = paid;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("productId", productId);
            json.put("purchaseTime", purchaseTime);
            json.put("purchaseState", paid ? 0 : 1);
            json.put("purchaseToken", purchaseToken);
            this.originalJson = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * Here the signature is a SHA-1 digest that anyone can recompute from the JSON; Google Play
     * signs the data with RSA, checked against the app's public key.
     */
    public String getSignature() {
        if (!paid) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(originalJson.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

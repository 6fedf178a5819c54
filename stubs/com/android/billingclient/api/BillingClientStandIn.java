// Stand-in for the Google Play billing client. It answers unpaid: the device owns no purchase and a launched
// purchase flow buys nothing. Only a test's own call to addOwnedPurchase gives it a purchase.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingClientStandIn {
    private static final List<String> SKUS = Arrays.asList("nc_ring", "nc_noads");
    private static final List<Purchase> owned = new ArrayList<>();
    public boolean connected;
    public SkuDetails lastFlow;

    public static void addOwnedPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    public static void clearOwnedPurchases() {
        owned.clear();
    }

    public void startConnection() {
        connected = true;
    }

    public void endConnection() {
        connected = false;
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>(owned);
    }

    public List<SkuDetails> querySkuDetails(List<String> skuIds) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : skuIds) {
                if (SKUS.contains(sku)) details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", "inapp").toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return details;
    }

    /** Shows the flow for these details and returns what it bought: nothing. */
    public List<Purchase> launchBillingFlow(SkuDetails details) {
        lastFlow = details;
        return new ArrayList<>();
    }
}

/*
 * Wraps the billing client for one listener. The constructor opens the connection, and
 * endConnection closes it. getPurchasedItems reports the owned purchases first, then the details
 * of the given SKU ids keyed by SKU. launchBillingFLow passes each purchase that the flow returns
 * to onPurchaseCompleted.
 */
package com.examsnet.commonlibrary;

import android.content.Context;

import com.android.billingclient.api.BillingClientStandIn;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;

/** Talks to the billing client for the listener: owned purchases, SKU details and the purchase flow. */
public class IAPHelper {
    public final BillingClientStandIn billingClient = new BillingClientStandIn();
    private final IAPHelperListener listener;
    private final List<String> skuIds;

    public IAPHelper(Context context, IAPHelperListener listener, List<String> skuIds) {
        this.listener = listener;
        this.skuIds = skuIds;
        billingClient.startConnection();
    }

    public void getPurchasedItems() {
        listener.onPurchasehistoryResponse(billingClient.queryPurchases());
        HashMap<String, SkuDetails> details = new HashMap<>();
        // Keyed by getSku, so a later entry with the same SKU replaces an earlier one; an empty
        // result still reaches the listener as an empty map.
        for (SkuDetails sku : billingClient.querySkuDetails(skuIds)) details.put(sku.getSku(), sku);
        listener.onSkuListResponse(details);
    }

    public void launchBillingFLow(SkuDetails skuDetails) {
        for (Purchase purchase : billingClient.launchBillingFlow(skuDetails)) listener.onPurchaseCompleted(purchase);
    }

    public void endConnection() {
        billingClient.endConnection();
    }
}

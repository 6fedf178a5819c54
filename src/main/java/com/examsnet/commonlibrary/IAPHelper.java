package com.examsnet.commonlibrary;

import android.content.Context;

import c.a.a.a.BillingClientStandIn;
import c.a.a.a.j;
import c.a.a.a.l;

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
        HashMap<String, l> details = new HashMap<>();
        for (l sku : billingClient.querySkuDetails(skuIds)) details.put(sku.a, sku);
        listener.onSkuListResponse(details);
    }

    public void launchBillingFLow(l skuDetails) {
        for (j purchase : billingClient.launchBillingFlow(skuDetails)) listener.onPurchaseCompleted(purchase);
    }

    public void endConnection() {
        billingClient.endConnection();
    }
}

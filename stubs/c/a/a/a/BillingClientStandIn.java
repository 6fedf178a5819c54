// Stand-in for the Google Play billing client. It answers unpaid: the device owns no purchase and a launched
// purchase flow buys nothing. Only a test's own call to addOwnedPurchase gives it a purchase.
package c.a.a.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingClientStandIn {
    private static final List<String> SKUS = Arrays.asList("nc_ring", "nc_noads");
    private static final List<j> owned = new ArrayList<>();
    public boolean connected;
    public l lastFlow;

    public static void addOwnedPurchase(j purchase) {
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

    public List<j> queryPurchases() {
        return new ArrayList<>(owned);
    }

    public List<l> querySkuDetails(List<String> skuIds) {
        List<l> details = new ArrayList<>();
        for (String sku : skuIds) if (SKUS.contains(sku)) details.add(new l(sku));
        return details;
    }

    /** Shows the flow for these details and returns what it bought: nothing. */
    public List<j> launchBillingFlow(l details) {
        lastFlow = details;
        return new ArrayList<>();
    }
}

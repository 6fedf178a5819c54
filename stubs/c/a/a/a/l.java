// Stand-in for billing's shrunk SkuDetails: a is the SKU id.
package c.a.a.a;

public class l {
    public final String a;

    public l(String sku) {
        a = sku;
    }
}

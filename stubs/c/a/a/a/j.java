// Stand-in for billing's shrunk Purchase: a is the original JSON, b its signature, c the parsed JSON;
// a() is the purchase state (1 = purchased) and c() the SKU.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    public final String a;
    public final String b;
    public final JSONObject c;

    public j(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    public int a() {
        return c.optInt("purchaseState");
    }

    public String c() {
        return c.optString("productId");
    }
}

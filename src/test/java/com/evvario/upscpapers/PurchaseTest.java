/*
 * Robolectric tests of the no-ads purchase in MainActivity and of Security.verifyPurchase. The
 * tests share the "IAP_SAVED_SETTING" preferences: KIAP_KYE marks a stored key, KIAP_DATE records
 * when it was stored, and IAP_LOCK_PURCHASE is a lock. Going offline removes the active network
 * info, and a later step restores it from the value saved in a field. The billing client's owned
 * purchases are cleared after each test. A key stored a day ago counts as paid; at nine days a tap
 * checks it again, and at ten days a tap stores the lock.
 */
package com.evvario.upscpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClientStandIn;
import com.android.billingclient.api.Purchase;
import com.examsnet.commonlibrary.KConstants;
import com.examsnet.commonlibrary.Security;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("IAP_SAVED_SETTING", Context.MODE_PRIVATE);
    private final ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Saved when the test object is built, so a test that went offline can put the same network
     * info back.
     */
    private final NetworkInfo online = network.getActiveNetworkInfo();

    @After
    public void clearStandIn() {
        // Owned purchases are static on the billing client class, so without this they would carry
        // into the next test.
        BillingClientStandIn.clearOwnedPurchases();
    }

    private void storeKey(int daysAgo) {
        // Written in the dd/MM/yyyy HH:mm:ss form that MHelper.dateDifference parses. The format
        // drops milliseconds, so the stored time is up to 999 ms earlier than exact, and 10 days
        // ago still truncates to 10. Multiplying by a long literal keeps the product from
        // overflowing int.
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        // commit writes at once, so the activity started next reads the key.
        prefs.edit().putBoolean("KIAP_KYE", true).putString("KIAP_DATE", date).commit();
    }

    private static Purchase noAdsPurchase() throws Exception {
        // The tests expect the app to reject this purchase's signature, so every use of it ends as
        // an unverified purchase.
        return new Purchase("{\"productId\":\"nc_noads\",\"purchaseState\":1,\"purchaseTime\":1600000000000}", "c2lnbmF0dXJl");
    }

    private static void assertAds(MainActivity activity, boolean on) {
        assertEquals(on, KConstants.enableAllAds);
        assertEquals(on ? View.VISIBLE : View.GONE, activity.findViewById(R.id.adView).getVisibility());
        int margin = ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.listlayout).getLayoutParams()).bottomMargin;
        // The expected margin is 50 dp turned into pixels and truncated, e.g. 75 at density 1.5,
        // and 0 when ads are off.
        assertEquals((int) ((on ? 50 : 0) * activity.getResources().getDisplayMetrics().density), margin);
    }

    private static boolean noAdsShown(MainActivity activity) {
        // Runs the queued main-looper work, such as a menu refresh, before the no-ads item's
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.no_ads).isVisible();
    }

    @Test
    public void startStatesAndTheNoAdsItemFollowTheStoredPurchase() {
        // A stored lock starts with ads off and no billing helper at all.
        prefs.edit().putBoolean("IAP_LOCK_PURCHASE", true).commit();
        MainActivity locked = StartApp.start().get();
        assertAds(locked, false);
        assertNull(locked.iapHelper);

        // With nothing stored, ads are on, the helper exists, the SKU details already hold
        // nc_noads, and the no-ads item shows.
        prefs.edit().clear().commit();
        MainActivity free = StartApp.start().get();
        assertAds(free, true);
        assertNotNull(free.iapHelper);
        assertTrue(free.skuDetailsMap.containsKey("nc_noads"));
        assertTrue(noAdsShown(free));

        // A key stored one day ago counts as paid: ads off, no helper, and the no-ads item hidden.
        storeKey(1);
        MainActivity paid = StartApp.start().get();
        assertAds(paid, false);
        assertNull(paid.iapHelper);
        assertFalse(noAdsShown(paid));
    }

    @Test
    public void offlineWithoutKeyAPaperShowsTheAlertWhoseOkTurnsAdsOn() {
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity activity = StartApp.start().get();
        // Forced off so that the OK button's effect shows in the final check.
        KConstants.enableAllAds = false;
        MainActivityTest.tap(activity, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Offline support", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.alert_offline_support_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // While the alert is up the paper hasn't opened and the list is still shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayout).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertAds(activity, true);
    }

    @Test
    public void noAdsNeedsTheNetworkThenFetchesThenLaunchesAFlowThatBuysNothing() throws Exception {
        // Offline, the no-ads item only shows a toast and creates no helper.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity activity = StartApp.start().get();
        shadowOf(activity).clickMenuItem(R.id.no_ads);
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(activity.iapHelper);

        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, the first click creates the helper and fetches the SKU details without
        // launching a flow; the second click launches the flow for nc_noads, which stores no key.
        shadowOf(activity).clickMenuItem(R.id.no_ads);
        assertNull(activity.iapHelper.billingClient.lastFlow);
        assertTrue(activity.skuDetailsMap.containsKey("nc_noads"));
        shadowOf(activity).clickMenuItem(R.id.no_ads);
        assertEquals("nc_noads", activity.iapHelper.billingClient.lastFlow.getSku());
        assertFalse(prefs.contains("KIAP_KYE"));

        // A purchase whose signature fails is refused with a toast, and nothing is written to the
        // preferences.
        activity.onPurchaseCompleted(noAdsPurchase());
        assertEquals("Purchase verification failed", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void purchaseHistoryWithoutAVerifiedNoAdsTurnsAdsOnAndClearsTheKey() throws Exception {
        storeKey(1);
        MainActivity activity = StartApp.start().get();
        // A null history changes nothing: ads stay off and the key stays.
        activity.onPurchasehistoryResponse(null);
        assertAds(activity, false);
        assertTrue(prefs.contains("KIAP_KYE"));

        // A hand-built helper calls getPurchasedItems, which sees the purchase just added; because
        // that nc_noads purchase fails verification, ads turn on and every stored setting is
        // removed.
        BillingClientStandIn.addOwnedPurchase(noAdsPurchase());
        activity.iapHelper = new com.examsnet.commonlibrary.IAPHelper(activity, activity, activity.skuIds);
        activity.iapHelper.getPurchasedItems();
        assertAds(activity, true);
        assertTrue(prefs.getAll().isEmpty());

        storeKey(1);
        // An empty history has the same effect: ads on and the key cleared.
        activity.onPurchasehistoryResponse(Collections.emptyList());
        assertAds(activity, true);
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void aKeyTenDaysOldLocksAndAYoungerOneIsCheckedAgain() {
        // With a key ten days old, tapping a paper stores the lock and still creates no helper.
        storeKey(10);
        MainActivity old = StartApp.start().get();
        MainActivityTest.tap(old, 0, 0);
        assertTrue(prefs.getBoolean("IAP_LOCK_PURCHASE", false));
        assertNull(old.iapHelper);

        prefs.edit().clear().commit();
        // With a key nine days old, tapping creates a helper to check again, and the key is
        // removed because nothing owned verifies.
        storeKey(9);
        MainActivity young = StartApp.start().get();
        MainActivityTest.tap(young, 0, 0);
        assertNotNull(young.iapHelper);
        assertFalse(prefs.contains("KIAP_KYE"));
    }

    @Test
    public void onDestroyEndsTheBillingConnection() {
        ActivityController<MainActivity> controller = StartApp.start();
        // The helper's billing client is connected after startup, and destroying the activity ends
        // the connection.
        BillingClientStandIn billing = controller.get().iapHelper.billingClient;
        assertTrue(billing.connected);
        controller.destroy();
        assertFalse(billing.connected);
    }

    @Test
    public void securityAcceptsOnlyAValidSignature() throws Exception {
        // Signs the purchase JSON with a freshly generated key pair, so only this test's public
        // key verifies it. Flipping one bit of the signature makes it fail. The empty key and the
        // other key string, each with a short signature, are refused too.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        String data = noAdsPurchase().getOriginalJson();
        signer.update(data.getBytes("UTF-8"));
        byte[] signature = signer.sign();
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        assertTrue(Security.verifyPurchase(key, data, Base64.getEncoder().encodeToString(signature)));
        signature[0] ^= 1;
        assertFalse(Security.verifyPurchase(key, data, Base64.getEncoder().encodeToString(signature)));
        assertFalse(Security.verifyPurchase("", data, "c2ln"));
        assertFalse(Security.verifyPurchase("bm90IGEga2V5", data, "c2ln"));
    }
}

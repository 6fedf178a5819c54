/*
 * Shows a two-level list of exam paper groups and opens a chosen paper in a WebView or an external
 * link, while deciding whether ads show from a stored in-app purchase record. onCreate fills the
 * shared KConstants.GROUP_ITEMS once per process and reads the purchase flags from the
 * IAP_SAVED_SETTING preferences. It then either turns ads off or asks IAPHelper for past
 * purchases, whose callbacks verify each purchase and write or clear the KIAP_KYE and KIAP_DATE
 * keys. Each tap on a paper goes through validateBeforeProceed, which weighs those keys, the
 * stored date's age and network state to refresh, lock or refuse. Back from an open paper returns
 * to the list instead of finishing.
 */
package com.evvario.upscpapers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.util.CommonUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.examsnet.commonlibrary.CustomAdapter;
import com.examsnet.commonlibrary.IAPHelper;
import com.examsnet.commonlibrary.IAPHelperListener;
import com.examsnet.commonlibrary.KConstants;
import com.examsnet.commonlibrary.MHelper;
import com.examsnet.commonlibrary.Security;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity implements IAPHelperListener {

    /**
     * Static, so it holds the list view of whichever activity last ran setupGroupList, which
     * reassigns it on every create.
     */
    public static ExpandableListView groupListView;
    public IAPHelper iapHelper;
    public SharedPreferences prefs;
    /**
     * Filled only by onSkuListResponse; while it is empty, the no_ads menu item cannot launch
     * billing.
     */
    public HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Product ids passed to every IAPHelper this activity creates; the purchase callbacks act only
     * on nc_noads.
     */
    public List<String> skuIds = Arrays.asList("nc_ring", "nc_noads");
    /**
     * When false, every Log.e call guarded by it is skipped.
     */
    public boolean debugLogging = false;
    public String logTag = MainActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, so the native library is in place before any of the
        // three native methods below is called.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in the native library: onCreate stores getPacker's result in KConstants.packer,
     * getPBkey supplies the key handed to Security.verifyPurchase, and boolmethod's result becomes
     * KConstants.myapp.
     */
    public native String getPacker();
    public native String getPBkey();
    public native boolean boolmethod(int n);

    @Override
    public void onBackPressed() {
        // The click handler hides frameLayout when it opens a paper. A GONE frame therefore leads
        // to saving the page's test data and going back to the list, and any other state closes
        // the activity.
        if (findViewById(R.id.frameLayout).getVisibility() == View.GONE) {
            WebView webview = findViewById(R.id.webview);
            // evaluateJavascript exists from KITKAT on; older versions run the same script by
            // loading a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.evaluateJavascript("saveTestData();", null);
            } else {
                webview.loadUrl("javascript:saveTestData();");
            }
            findViewById(R.id.frameLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.webview).setVisibility(View.GONE);
            findViewById(R.id.progressbar).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.appTitle)).setText(R.string.app_name);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // These fields are static, so the values set here are seen by every other reader of
        // KConstants.
        KConstants.showads = true;
        KConstants.showInAds = true;
        KConstants.packer=getPacker().toCharArray();

        try {
            Context context = getApplicationContext();
            Signature[] sigs;
            // From P on the certificates come from SigningInfo, taking the current signers when
            // there are several and the signing history otherwise; older versions use the
            // GET_SIGNATURES field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo sig = context
                        .getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo;
                sigs = sig.hasMultipleSigners()
                        ? sig.getApkContentsSigners()
                        : sig.getSigningCertificateHistory();
            } else {
                sigs = context
                        .getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                        .signatures;
            }
            // Only the first certificate's hashCode is passed to the native check. An empty array
            // would throw ArrayIndexOutOfBoundsException, which the catch below does not handle.
            KConstants.myapp = boolmethod(sigs[0].hashCode() * 1);
        } catch (PackageManager.NameNotFoundException e1) {
            // A package name that cannot be found leaves myapp false.
            KConstants.myapp = false;
        }

        // GROUP_ITEMS is static and survives activity recreation, so the groups are built only on
        // the first create in a process; without this check each rotation would append another
        // full set of groups.
        if (KConstants.GROUP_ITEMS.size() < 1) {
            KConstants.realscore = true;
            KConstants.positive = 1.0;
            KConstants.negative = 0.0;

            ArrayList<KConstants.Topic> child1 = new ArrayList<>();
            // The first argument is shown as the title when the paper opens. The second, fname, is
            // the key checked in JSON_DATA_MAP and the name handed to the data loader on click.
            child1.add(new KConstants.Topic("Prelims 2011 Solved Paper 1", "ias_2011_p1", "", ""));
            child1.add(new KConstants.Topic("Prelims 2011 Solved Paper 2", "ias_2011_p2", "", ""));

            ArrayList<KConstants.Topic> child2 = new ArrayList<>();
            child2.add(new KConstants.Topic("Prelims 2012 Solved Paper 1", "ias_2012_p1", "", ""));
            child2.add(new KConstants.Topic("Prelims 2012 Solved Paper 2", "ias_2012_p2", "", ""));

            ArrayList<KConstants.Topic> child3 = new ArrayList<>();
            child3.add(new KConstants.Topic("Prelims 2013 Solved Paper 1", "ias_2013_p1", "", ""));
            child3.add(new KConstants.Topic("Prelims 2013 Solved Paper 2", "ias_2013_p2", "", ""));

            ArrayList<KConstants.Topic> child4 = new ArrayList<>();
            child4.add(new KConstants.Topic("Prelims 2014 Solved Paper 1", "ias_2014_p1", "", ""));
            child4.add(new KConstants.Topic("Prelims 2014 Solved Paper 2", "ias_2014_p2", "", ""));

            ArrayList<KConstants.Topic> child5 = new ArrayList<>();
            child5.add(new KConstants.Topic("Prelims 2015 Solved Paper 1", "ias_2015_p1", "", ""));
            child5.add(new KConstants.Topic("Prelims 2015 Solved Paper 2", "ias_2015_p2", "", ""));

            ArrayList<KConstants.Topic> child6 = new ArrayList<>();
            child6.add(new KConstants.Topic("Prelims 2016 Solved Paper 1", "ias_2016_p1", "", ""));
            child6.add(new KConstants.Topic("Prelims 2016 Solved Paper 2", "ias_2016_p2", "", ""));

            ArrayList<KConstants.Topic> child7 = new ArrayList<>();
            child7.add(new KConstants.Topic("Prelims 2017 Solved Paper 1", "ias_2017_p1", "", ""));
            child7.add(new KConstants.Topic("Prelims 2017 Solved Paper 2", "ias_2017_p2", "", ""));

            ArrayList<KConstants.Topic> child8 = new ArrayList<>();
            child8.add(new KConstants.Topic("Prelims 2018 Solved Paper 1", "ias_2018_p1", "", ""));
            child8.add(new KConstants.Topic("Prelims 2018 Solved Paper 2", "ias_2018_p2", "", ""));

            ArrayList<KConstants.Topic> child9 = new ArrayList<>();
            child9.add(new KConstants.Topic("Prelims 2019 Solved Paper 1", "ias_2019_p1", "", ""));
            child9.add(new KConstants.Topic("Prelims 2019 Solved Paper 2", "ias_2019_p2", "", ""));

            ArrayList<KConstants.Topic> child10 = new ArrayList<>();
            child10.add(new KConstants.Topic("Prelims 2020 Solved Paper 1", "ias_2020_p1", "", ""));
            child10.add(new KConstants.Topic("Prelims 2020 Solved Paper 2", "ias_2020_p2", "", ""));

            // Groups go in year order, so positions 0 to 9 hold 2011 to 2020; the direct add for
            // 2020 builds the same kind of Group that addGroup does.
            CommonUtils.addGroup("UPSC Civil Prelims 2011 Papers", child1, KConstants.GROUP_ITEMS);
            CommonUtils.addGroup("UPSC Civil Prelims 2012 Papers", child2, KConstants.GROUP_ITEMS);
            CommonUtils.addGroup("UPSC Civil Prelims 2013 Papers", child3, KConstants.GROUP_ITEMS);
            CommonUtils.addGroup("UPSC Civil Prelims 2014 Papers", child4, KConstants.GROUP_ITEMS);
            CommonUtils.addGroup("UPSC Civil Prelims 2015 Papers", child5, KConstants.GROUP_ITEMS);
            CommonUtils.addGroup("UPSC Civil Prelims 2016 Papers", child6, KConstants.GROUP_ITEMS);
            CommonUtils.addGroup("UPSC Civil Prelims 2017 Papers", child7, KConstants.GROUP_ITEMS);
            CommonUtils.addGroup("UPSC Civil Prelims 2018 Papers", child8, KConstants.GROUP_ITEMS);
            CommonUtils.addGroup("UPSC Civil Prelims 2019 Papers", child9, KConstants.GROUP_ITEMS);
            KConstants.GROUP_ITEMS.add(new KConstants.Group("UPSC Civil Prelims 2020 Papers", child10));


            ArrayList<KConstants.Topic> child20 = new ArrayList<>();
            // A click passes each fname to MHelper.checkFileNameIsURL. When it returns true, the
            // link opens externally with no purchase check.
            child20.add(new KConstants.Topic("Aptitude Practice Tests", "market://details?id=com.example.aptitudetests", "", ""));
            child20.add(new KConstants.Topic("English Practice Tests", "market://details?id=com.example.englishtests", "", ""));
            KConstants.GROUP_ITEMS.add(new KConstants.Group("Free apps", child20));

            ArrayList<KConstants.Topic> child21 = new ArrayList<>();
            child21.add(new KConstants.Topic("quizportal.example", "https://www.quizportal.example", "", ""));
            CommonUtils.addGroup("Our website", child21, KConstants.GROUP_ITEMS);
        }

        setSupportActionBar(findViewById(R.id.toolbar));
        KConstants.PREV_RESULT_KEY = getResources().getString(R.string.previous_result_key);
        // Private preferences file holding the purchase flags that the rest of this class reads
        // and writes.
        prefs = getSharedPreferences("IAP_SAVED_SETTING", Context.MODE_PRIVATE);

        //CHECK IAP STATUS
        if (debugLogging)
            Log.e(logTag, "#### checkIAPValidityDuringLoad");

        // A stored lock wins over everything else: ads stay off and no network request is made.
        if (prefs.getBoolean("IAP_LOCK_PURCHASE", false)) {
            if (debugLogging)
                Log.e(logTag, "#### checkIAPValidityDuringLoad Item Already Locked.");

            setBottomMargin(0);
            disableAds();

        } else {

            // With no stored key, ads are enabled straight away, and when online the activity also
            // asks for past purchases; onPurchasehistoryResponse may later turn ads off if a
            // verified nc_noads purchase arrives.
            if (!prefs.getBoolean("KIAP_KYE", false)) {

                if (debugLogging)
                    Log.e(logTag, "#### checkIAPValidityDuringLoad KIAP KEY NOT Found In Shared Pref.");

                if (isNetworkAvailable(MainActivity.this)) {

                    if (debugLogging)
                        Log.e(logTag, "#### checkIAPValidityDuringLoad KIAP KEY NOT Found In Shared Pref. and NETWOKR Available");

                    iapHelper = new IAPHelper(this, this, skuIds);
                    iapHelper.getPurchasedItems();
                }
                enableAds();
            } else {

                if (debugLogging)
                    Log.e(logTag, "#### checkIAPValidityDuringLoad KIAP KEY Found In Shared Pref.");

                disableAds();
            }
        }


        // The list fades in only on a fresh start, and is built on every create, restores too.
        if (savedInstanceState == null) {
            MHelper.startAnimations(this);
        }
        // An empty state array expands no groups.
        setupGroupList(this, new int[0]);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        prefs = getSharedPreferences("IAP_SAVED_SETTING", Context.MODE_PRIVATE);

        if(debugLogging)
        Log.e(logTag, "Shared KIAP KEY status " + prefs.getBoolean("KIAP_KYE", false));

        // The remove-ads item is hidden only if a key is already stored when the menu is created.
        if (prefs.getBoolean("KIAP_KYE"
                , false)) {
            menu.findItem(R.id.no_ads).setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // iapHelper exists only if one of the paths that create it ran, hence the null check.
        if (iapHelper != null) iapHelper.endConnection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_item_rate) {
            MHelper.rateActionCalled(this);
        } else if (id == R.id.menu_item_share) {
            MHelper.shareActionCalled(this);
        } else if (id == R.id.no_ads) {

            // When online, the first tap only creates the helper and requests purchases. Billing
            // launches on a later tap, once onSkuListResponse has filled skuDetailsMap.
            if (isNetworkAvailable(this)) {
                if (iapHelper == null) {
                    iapHelper = new IAPHelper(this, this, skuIds);
                    iapHelper.getPurchasedItems();
                } else {
                    if (!skuDetailsMap.isEmpty()) {
                        iapHelper.launchBillingFLow(skuDetailsMap.get("nc_noads"));
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSkuListResponse(HashMap<String, SkuDetails> skuDetailsMap) {
        // Replaces the map reference instead of merging into the old one.
        this.skuDetailsMap = skuDetailsMap;
    }

    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        String publicKey = getPBkey();
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // The purchase is acted on only when Security.verifyPurchase accepts its JSON and
        // signature against the native key; a failed check changes neither ads nor preferences.
        if (Security.verifyPurchase(publicKey, signedData, signature)) {
            Toast.makeText(getApplicationContext(), "Purchase Successful", Toast.LENGTH_SHORT).show();

            if (debugLogging)
                Log.e(logTag, "#### updatePurchase " + purchase);

            // purchase state 1 means purchased
            if (purchase.getSkus().get(0).equalsIgnoreCase("nc_noads") && purchase.getPurchaseState() == 1) {

                // Writes the key and date only when no key is stored yet, so the first recorded
                // purchase time is kept.
                updateIapKeyPrefs(purchase.getPurchaseTime());
                disableAds();
            } else {

                // Any verified purchase other than a purchased nc_noads turns ads back on and
                // removes the stored keys, including the lock.
                enableAds();
                clearPurchaseKeys();

            }
        } else {
            Toast.makeText(getApplicationContext(), "Purchase verification failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPurchasehistoryResponse(List<Purchase> purchases) {

        if (debugLogging)
            Log.e(logTag, "#### OnPurchaseHistoryResponse=" + purchases);

        // A null list changes nothing, while an empty list is treated as having no purchases and
        // resets ads and keys.
        if (purchases != null) {

            if (purchases.size() > 0) {

                if (debugLogging)
                    Log.e(logTag, "#### OnPurchaseHistoryResponse=" + purchases);

                String publicKey = getPBkey();

                // Each purchase is applied in turn, and only its first sku is checked. With
                // several purchases the last one decides the outcome: a purchased nc_noads
                // followed by nc_ring ends with ads on and keys cleared.
                for (Purchase purchase : purchases) {

                    String sku = purchase.getSkus().get(0);

                    if (debugLogging)
                        Log.e(logTag, "#### OnPurchaseHistoryResponse purchase Status = " + purchase);

                    if (sku.equalsIgnoreCase("nc_noads") && purchase.getPurchaseState() == 1
                            && Security.verifyPurchase(publicKey, purchase.getOriginalJson(), purchase.getSignature())) {

                        if (debugLogging)
                            Log.e(logTag, "#### OnPurchaseHistoryResponse purchase Status = PURCHASED");
                        updateIapKeyPrefs(purchase.getPurchaseTime());
                        disableAds();

                    } else {
                        if (debugLogging)
                            Log.e(logTag, "#### OnPurchaseHistoryResponse purchase Status = NOT PURCHASED");
                        enableAds();
                        clearPurchaseKeys();

                    }
                }
            } else {
                enableAds();
                clearPurchaseKeys();
            }
        }
    }

    /**
     * Returns whether a paper may open; only the case of no stored key and no network returns
     * false. With a key, it compares MHelper.dateDifference for KIAP_DATE against 10. Below 10 it
     * re-queries purchases when online; otherwise it sets the lock, which the first check then
     * honours on every later call.
     */
    public boolean validateBeforeProceed() {

        if (debugLogging)
            Log.e(logTag, "#### validateBeforeProceed .");

        if (prefs.getBoolean("IAP_LOCK_PURCHASE", false)) // Item Already Locked.
        {
            if (debugLogging)
                Log.e(logTag, "#### validateBeforeProceed LOCKED Purchase.");
            setBottomMargin(0);
            disableAds();
            return true;
        }

        if (prefs.getBoolean("KIAP_KYE", false))//Found IAP Key
        {

            if (debugLogging)
                Log.e(logTag, "#### validateBeforeProceed KIAP KEY found in Shared Pref");

            if (MHelper.dateDifference(prefs.getString("KIAP_DATE", "")) < 10)// No need lock for now. Limit not reached.
            {

                //network availble? if yes then proceed to do check
                if (debugLogging)
                    Log.e(logTag, "#### validateBeforeProceed KIAP KEY found in Shared Pref and Date < 10 days");

                if (!isNetworkAvailable(MainActivity.this)) {

                    if (debugLogging)
                        Log.e(logTag, "#### validateBeforeProceed KIAP KEY found in Shared Pref and Date < 10 days && NETWORK NOT available");
                    return true;

                }

                if (debugLogging)
                    Log.e(logTag, "#### validateBeforeProceed KIAP KEY found in Shared Pref and Date < 10 days && NETWORK Available");

                // An existing helper is reused, but purchases are requested on every call, so the
                // callback can clear the keys if the purchase is no longer reported.
                if (iapHelper == null) {
                    iapHelper = new IAPHelper(this, this, skuIds);
                }
                iapHelper.getPurchasedItems();
                return true;


            } else {

                if (debugLogging)
                    Log.e(logTag, "#### validateBeforeProceed KIAP KEY Found && purchase date >10 days");

                SharedPreferences.Editor editor = prefs.edit();
                // Once locked, both onCreate and this method skip all network checks and keep ads
                // off. commit writes synchronously, so the flag is stored before the method
                // returns.
                editor.putBoolean("IAP_LOCK_PURCHASE", true);
                editor.commit();
                return true;

            }

        } else {


            // Online without a key, papers open with ads on; offline they are refused and the
            // caller shows an alert.
            if (isNetworkAvailable(MainActivity.this)) {

                if (debugLogging)
                    Log.e(logTag, "#### validateBeforeProceed KIAP KEY NOT Found and Newtwork Available");
                enableAds();
                return true;

            } else {

                if (debugLogging)
                    Log.e(logTag, "#### validateBeforeProceed KIAP KEY NOT Found and Newtwork NOT Available");
                return false;

            }
        }
    }

    /**
     * Clears the global ad flag before asking MHelper to hide ads, then drops the list's bottom
     * margin to 0.
     */
    public final void disableAds() {

        if (debugLogging)
            Log.e(logTag, "#### disableAds Called. ");

        KConstants.enableAllAds = false;
        MHelper.triggerDisableAds(this);
        setBottomMargin(0);
    }

    /**
     * Sets the global flag before MHelper.triggerEnableAds runs and reserves a 50 dp margin under
     * the list.
     */
    public final void enableAds() {

        if (debugLogging)
            Log.e(logTag, "#### enableAds Called. ");

        KConstants.enableAllAds = true;
        setBottomMargin(50);
        MHelper.triggerEnableAds(this);
    }

    public final void updateIapKeyPrefs(long purchasedTime) {
        if (!prefs.getBoolean("KIAP_KYE", false)) {
            if (debugLogging)
                Log.e(logTag, "#### updateIAPKeyInPrefs purchase time = " + purchasedTime);

            // The date is stored in this pattern using the device's default time zone and locale.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            SharedPreferences.Editor prefsEdit = prefs.edit();
            prefsEdit.putBoolean("KIAP_KYE", true);
            prefsEdit.putString("KIAP_DATE", df.format(new Date(purchasedTime)));
            prefsEdit.commit();
        }
    }

    /**
     * Removing IAP_LOCK_PURCHASE here means a missing purchase also lifts an earlier lock. When no
     * key is stored nothing is removed, so a lock without a key stays.
     */
    public final void clearPurchaseKeys() {
        if (prefs.getBoolean("KIAP_KYE", false)) {
            SharedPreferences.Editor prefsEdit = prefs.edit();
            prefsEdit.remove("KIAP_KYE");
            prefsEdit.remove("KIAP_DATE");
            prefsEdit.remove("IAP_LOCK_PURCHASE");
            prefsEdit.commit();
        }
    }

    /**
     * Lets the dialog listener nested inside the list listener turn ads on for this activity.
     */
    public static void enableAdsFor(MainActivity a) {
        a.enableAds();
    }

    /**
     * The adapter reads the shared GROUP_ITEMS, so group and child positions from a click index
     * straight into that list; aExpListState lists group positions to expand afterwards.
     */
    public void setupGroupList(final AppCompatActivity cont, int[] aExpListState) {

        groupListView = cont.findViewById(R.id.group_item_list);
        groupListView.setAdapter(new CustomAdapter(cont, KConstants.GROUP_ITEMS));
        groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

                KConstants.Topic mytopic = KConstants.GROUP_ITEMS.get(groupPosition).topics.get(childPosition);
                // Kept in static KConstants fields so that code outside this listener can read the
                // selected view and test name.
                KConstants.currentSelectedView = view;
                KConstants.CURRENT_TEST_NAME = mytopic.fname;

                //check if link is URL
                if (MHelper.checkFileNameIsURL(mytopic.fname)) {
                    MHelper.openUrlInChrome(cont, mytopic.fname);
                } else {

                    if (validateBeforeProceed()) {

                        if (debugLogging)
                            Log.e(logTag, "#### Validation Before Proceed on CLick is success");

                        // Showing the progress bar and hiding frameLayout is the state that
                        // onBackPressed later checks to return to the list.
                        cont.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
                        cont.findViewById(R.id.frameLayout).setVisibility(View.GONE);
                        ((TextView) cont.findViewById(R.id.appTitle)).setText(mytopic.title);

                        // A paper whose fname already has an entry in JSON_DATA_MAP is not loaded
                        // again.
                        if (KConstants.JSON_DATA_MAP.get(mytopic.fname) == null) {
                            //load data file
                            MHelper.loadJSONDataFromFile(mytopic.fname, cont);
                        }

                        //load webview here.
                        MHelper.loadNewWebViewHere(cont);

                    } else {

                        if (debugLogging)
                            Log.e(logTag, "#### Validation Before Proceed on CLick is Failed.showing Alert.");

                        //alert user
                        AlertDialog.Builder builder = new AlertDialog.Builder(cont, R.style.AlertDialogTheme);
                        builder.setTitle(R.string.alert_offline_support);
                        builder.setMessage(R.string.alert_offline_support_msg);
                        builder.setPositiveButton(R.string.ok_title, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK only turns ads back on; the paper stays closed.
                                enableAdsFor(MainActivity.this);
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                    }
                }
                // Every child click is reported as handled, whichever branch ran.
                return true;
            }
        });

        if (aExpListState != null && aExpListState.length > 0) {
            for (int i : aExpListState) groupListView.expandGroup(i);

        }
    }

    public final boolean isNetworkAvailable(AppCompatActivity c) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void setBottomMargin(int bottommargin) {

        View listLayout = findViewById(R.id.listlayout);
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) listLayout.getLayoutParams();
        float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with the display density, so 50 at density 2.0 gives 100; the
        // value is written into the view's existing layout params object.
        p.bottomMargin = (int) (bottommargin * scale);
    }

}

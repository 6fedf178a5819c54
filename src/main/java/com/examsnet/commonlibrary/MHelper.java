package com.examsnet.commonlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvario.upscpapers.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Helpers of the main screen: links, the store, paper data, the test page and the ad banner. */
public class MHelper {

    public static boolean checkFileNameIsURL(String fname) {
        return fname.contains("://");
    }

    public static void openUrlInChrome(Context context, String url) {
        // The intent names no package, so the system picks the handler; if none can handle the
        // URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static String storeUrl(Activity activity) {
        return "market://details?id=" + activity.getPackageName();
    }

    public static void rateActionCalled(Activity activity) {
        openUrlInChrome(activity, storeUrl(activity));
    }

    public static void shareActionCalled(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " " + storeUrl(activity));
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static void startAnimations(Activity activity) {
        activity.findViewById(R.id.listlayout).startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
    }

    /** Whole days from a date written as dd/MM/yyyy HH:mm:ss to now; 0 when it can't be read. */
    public static long dateDifference(String date) {
        try {
            // Integer division truncates, e.g. 9 days and 23 hours gives 9; a date in the future
            // gives 0 or a negative count. The pattern is read in the default time zone.
            return (System.currentTimeMillis() - new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(date).getTime()) / 86400000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static void triggerEnableAds(Activity activity) {
        activity.findViewById(R.id.adView).setVisibility(View.VISIBLE);
    }

    public static void triggerDisableAds(Activity activity) {
        activity.findViewById(R.id.adView).setVisibility(View.GONE);
    }

    /** Reads the paper's data file, assets/fname.json, into JSON_DATA_MAP under fname. */
    public static void loadJSONDataFromFile(String fname, Context context) {
        try (InputStream in = context.getAssets().open(fname + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 and keeps the whole file in memory before decoding it as
            // UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // Replaces any earlier text for the same fname. If the asset can't be opened, only a
            // log line is written and the key stays absent, so getTestData returns null for it.
            KConstants.JSON_DATA_MAP.put(fname, out.toString("UTF-8"));
        } catch (IOException e) {
            Log.e("MHelper", "Can't read the data of " + fname, e);
        }
    }

    /** Loads the test page of the current paper; the page shows once it has loaded. */
    public static void loadNewWebViewHere(Context context) {
        // The cast requires an Activity; any other Context throws ClassCastException.
        final Activity activity = (Activity) context;
        WebView webview = activity.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Each call adds a new TestPage under the same name, replacing the last one, so the page
        // always talks to the paper that is current at that call.
        webview.addJavascriptInterface(new TestPage(activity, KConstants.CURRENT_TEST_NAME), "Android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar is hidden and the WebView is shown only here, so until the page
                // finishes both stay as the caller left them.
                activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        });
        // Every paper loads the same bundled page; only the data returned by TestPage differs.
        webview.loadUrl("file:///android_asset/test.html");
    }

    /** What the test page of one paper calls: its data, the scoring, and its saved result. */
    public static class TestPage {
        /**
         * Results go to the private "TEST_RESULTS" file under PREV_RESULT_KEY + fname, so each
         * paper has its own slot; e.g. prefix "r" and fname "ias_2011_p1" give "rias_2011_p1", and
         * a null prefix turns into the text "null".
         */
        private final SharedPreferences prefs;
        private final String fname;

        TestPage(Context context, String fname) {
            prefs = context.getSharedPreferences("TEST_RESULTS", Context.MODE_PRIVATE);
            this.fname = fname;
        }

        @JavascriptInterface
        public String getTestData() {
            // null when this paper's data was never loaded into the map.
            return KConstants.JSON_DATA_MAP.get(fname);
        }

        @JavascriptInterface
        public double getPositive() {
            // Read from KConstants on every call, so a change to the scoring applies without
            // reloading the page.
            return KConstants.positive;
        }

        @JavascriptInterface
        public double getNegative() {
            return KConstants.negative;
        }

        @JavascriptInterface
        public String getPreviousResult() {
            // Empty string when this paper has no saved result yet.
            return prefs.getString(KConstants.PREV_RESULT_KEY + fname, "");
        }

        @JavascriptInterface
        public void saveTestData(String result) {
            // apply updates the in-memory values at once and writes to disk later, so
            // getPreviousResult sees the new result straight away.
            prefs.edit().putString(KConstants.PREV_RESULT_KEY + fname, result).apply();
        }
    }
}

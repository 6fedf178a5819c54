/*
 * Robolectric tests of MainActivity, each started through StartApp.start. They cover the grouped
 * list of papers, tapping a paper into the test page, the back button, link items, and the rate
 * and share menu items. tap expands a group and clicks one child by its flat list position, and
 * PurchaseTest opens papers with it too. KConstants keeps its static state between tests, so the
 * paper test empties JSON_DATA_MAP before tapping.
 */
package com.evvario.upscpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.examsnet.commonlibrary.KConstants;
import com.examsnet.commonlibrary.MHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void tap(MainActivity activity, int group, int child) {
        ExpandableListView list = activity.findViewById(R.id.group_item_list);
        list.expandGroup(group);
        // performItemClick takes the flat position, which counts every visible row above.
        // Expanding first makes the child visible: with only group 0 open, child 1 of group 0 is
        // at flat position 2, after the group row at 0 and child 0 at 1.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.appTitle)).getText().toString();
    }

    static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startShowsTheGroupedPapersOnceAndTheSignatureCheckRefuses() {
        KConstants.myapp = true;
        ActivityController<MainActivity> controller = StartApp.start();
        // Set to true before start and found false after, so startup itself resets it; the test's
        // name ties this to the signature check refusing the certificate that StartApp installs.
        assertFalse(KConstants.myapp);
        assertEquals("UPSC Prelims Solved Papers", title(controller.get()));
        ExpandableListAdapter adapter = MainActivity.groupListView.getExpandableListAdapter();
        // Twelve groups: ten yearly groups from 2011 to 2020 (2011 + g for g = 0..9), then "Free
        // apps" with two items and "Our website" with one.
        assertEquals(12, adapter.getGroupCount());
        for (int g = 0; g < 10; g++) {
            assertEquals("UPSC Civil Prelims " + (2011 + g) + " Papers", ((KConstants.Group) adapter.getGroup(g)).name);
        }
        assertEquals("Free apps", ((KConstants.Group) adapter.getGroup(10)).name);
        assertEquals(2, adapter.getChildrenCount(10));
        assertEquals("Our website", ((KConstants.Group) adapter.getGroup(11)).name);
        assertEquals(1, adapter.getChildrenCount(11));
        assertEquals("Prelims 2011 Solved Paper 1", ((KConstants.Topic) adapter.getChild(0, 0)).title);
        assertEquals("Prelims 2011 Solved Paper 2", ((KConstants.Topic) adapter.getChild(0, 1)).title);
        // recreate runs startup again on the same static state; the count staying 12 shows the
        // groups are not added a second time, and the new list still gets an adapter.
        controller.recreate();
        assertEquals(12, KConstants.GROUP_ITEMS.size());
        assertNotNull(((ExpandableListView) controller.get().findViewById(R.id.group_item_list)).getExpandableListAdapter());
    }

    @Test
    public void aPaperOpensAsATestPageThatKeepsItsOwnResult() {
        MainActivity activity = StartApp.start().get();
        // Emptied so that finding the text afterwards proves the tap itself loaded this paper's
        // data.
        KConstants.JSON_DATA_MAP.clear();
        tap(activity, 0, 0);
        assertTrue(KConstants.JSON_DATA_MAP.get("ias_2011_p1").contains("untouchability"));
        assertEquals("Prelims 2011 Solved Paper 1", title(activity));
        // Right after the tap the list is hidden and the progress bar shows; the shadow WebView
        // doesn't finish pages by itself, so the test calls onPageFinished by hand.
        assertEquals(View.GONE, visibility(activity, R.id.frameLayout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.progressbar));
        WebView webview = activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webview);
        assertEquals("file:///android_asset/test.html", page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(webview, page.getLastLoadedUrl());
        assertEquals(View.GONE, visibility(activity, R.id.progressbar));
        assertEquals(View.VISIBLE, visibility(activity, R.id.webview));

        MHelper.TestPage paper1 = (MHelper.TestPage) page.getJavascriptInterface("Android");
        assertEquals(KConstants.JSON_DATA_MAP.get("ias_2011_p1"), paper1.getTestData());
        // Saving and then reading returns the same text through this paper's own slot.
        paper1.saveTestData("{\"score\":2}");
        assertEquals("{\"score\":2}", paper1.getPreviousResult());
        // Tapping the second paper replaces the interface object under "Android"; its empty
        // previous result shows that results are kept per paper.
        tap(activity, 0, 1);
        MHelper.TestPage paper2 = (MHelper.TestPage) page.getJavascriptInterface("Android");
        assertTrue(paper2.getTestData().contains("Sorrow of Bihar"));
        assertEquals("", paper2.getPreviousResult());
    }

    @Test
    public void backSavesThePaperAndReturnsToTheListThenCloses() {
        MainActivity activity = StartApp.start().get();
        tap(activity, 1, 0);
        activity.onBackPressed();
        // Back while a paper is shown has the page run its saveTestData function before the list
        // comes back.
        assertEquals("saveTestData();", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, visibility(activity, R.id.frameLayout));
        assertEquals(View.GONE, visibility(activity, R.id.webview));
        assertEquals("UPSC Prelims Solved Papers", title(activity));
        // The first back only returns to the list; the second one finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkItemOpensItsUrlAndLoadsNothing() {
        MainActivity activity = StartApp.start().get();
        // Group 10, child 0 is a store link for another app, so tapping it starts a VIEW intent
        // and loads nothing in the WebView.
        tap(activity, 10, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.aptitudetests", intent.getDataString());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, visibility(activity, R.id.frameLayout));
    }

    @Test
    public void rateOpensTheStorePageAndShareSendsIt() {
        MainActivity activity = StartApp.start().get();
        shadowOf(activity).clickMenuItem(R.id.menu_item_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.evvario.upscpapers", rate.getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        // Share goes through a chooser, whose wrapped intent sits under EXTRA_INTENT; its text
        // must carry the same store link that rate opens.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.evvario.upscpapers"));
    }
}

/*
 * Starts MainActivity for the other tests and also runs as a demo. start gives the package a
 * signing certificate through Robolectric's package manager shadow, then builds the activity with
 * setup. run expands the first group and idles the main looper. It then prints the title and the
 * text of every group and child row taken from the adapter. Finally it draws the window's decor
 * view into a PNG file.
 */
package com.evvario.upscpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host does here, prints what the screen shows and saves target/screenshot.png:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Gives the package the one signing certificate that a device always has, then starts MainActivity. */
    static ActivityController<MainActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A new SigningInfo on each call, carrying the same fixed certificate, so every test
        // starts from identical package data.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("30820122")});
        // setup runs create, start, postCreate, resume and visible, so the returned activity
        // already has its views attached and laid out.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = start().get();
        ExpandableListView list = activity.findViewById(R.id.group_item_list);
        list.expandGroup(0);
        // Runs the pending main-looper work so the expanded group is laid out before anything is
        // read or drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(((TextView) activity.findViewById(R.id.appTitle)).getText());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Rows are built fresh with a null convertView, so the printout covers every row,
            // whether or not it is on screen.
            System.out.println("  " + text(adapter.getGroupView(g, false, null, list)));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                System.out.println("    " + text(adapter.getChildView(g, c, false, null, list)));
            }
        }
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view after layout; a width or height of 0 would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there, or
        // opening the file throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static CharSequence text(View row) {
        return ((TextView) row.findViewById(android.R.id.text1)).getText();
    }
}

/*
 * Static state shared by every screen, with no reset and no synchronisation, so a value set by one
 * screen or one test is still there for the next.
 */
package com.examsnet.commonlibrary;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Values shared by the screens: the groups of the list, the loaded paper data by fname, the scoring and
 * the ad flags.
 */
public class KConstants {
    public static boolean showads, showInAds, myapp, realscore, enableAllAds;
    public static char[] packer;
    public static double positive, negative;
    public static String PREV_RESULT_KEY, CURRENT_TEST_NAME;
    public static View currentSelectedView;
    /**
     * The references are final but the contents change: GROUP_ITEMS holds the list's groups, and
     * JSON_DATA_MAP holds each paper's raw JSON text under its fname.
     */
    public static final ArrayList<Group> GROUP_ITEMS = new ArrayList<>();
    public static final HashMap<String, String> JSON_DATA_MAP = new HashMap<>();

    public static class Topic {
        /**
         * fname is the key that MHelper opens as assets/fname.json and stores in JSON_DATA_MAP, or
         * a link when it contains "://".
         */
        public final String title, fname, desc, extra;

        public Topic(String title, String fname, String desc, String extra) {
            this.title = title;
            this.fname = fname;
            this.desc = desc;
            this.extra = extra;
        }
    }

    public static class Group {
        public final String name;
        public final ArrayList<Topic> topics;

        public Group(String name, ArrayList<Topic> topics) {
            this.name = name;
            this.topics = topics;
        }
    }
}

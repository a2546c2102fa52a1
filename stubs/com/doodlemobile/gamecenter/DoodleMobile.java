/*
 * Stand-in for the publisher's game-center SDK, which cannot be had. Calls are recorded in calls
 * (shared with the other SDK stand-ins) and do nothing else.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DoodleMobile {
    /** Every SDK call so far, as "Class.method". */
    public static final List<String> calls = new ArrayList<String>();

    public static void onStart(Activity activity) {
        calls.add("DoodleMobile.onStart");
    }

    public static void start(Activity activity) {
        calls.add("DoodleMobile.start");
    }

    public static void openInfo(Activity activity) {
        calls.add("DoodleMobile.openInfo");
    }

    public static void onMenuShown(Activity activity) {
        calls.add("DoodleMobile.onMenuShown");
    }

    public static void onMenuFadeInDone(Activity activity) {
        calls.add("DoodleMobile.onMenuFadeInDone");
    }

    public static void onMenuLeave(Activity activity) {
        calls.add("DoodleMobile.onMenuLeave");
    }

    public static void showAd(Activity activity) {
        calls.add("DoodleMobile.showAd");
    }

    public static void hideAd(Activity activity) {
        calls.add("DoodleMobile.hideAd");
    }
}

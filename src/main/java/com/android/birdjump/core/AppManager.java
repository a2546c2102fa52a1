/*
 * Forwards screen events to the DoodleMobile service, always through the activity's UI thread, so
 * the game thread can call these hooks directly. init must run before getInstance is used, since
 * getInstance returns null until then. A second init replaces the held activity.
 */
package com.android.birdjump.core;

import android.app.Activity;

import com.doodlemobile.gamecenter.DoodleMobile;

/**
 * Joins the screens to the ad and info service: each hook the menu, score and game screens call
 * is handed to the SDK on the UI thread, with the activity given to init.
 */
public final class AppManager {
    private static AppManager instance;
    private final Activity activity;

    private AppManager(Activity activity) {
        this.activity = activity;
    }

    public static void init(Activity activity) {
        instance = new AppManager(activity);
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void start() {
        // runOnUiThread runs the call at once when already on the UI thread and otherwise posts
        // it, so these methods can return before the service has acted.
        activity.runOnUiThread(() -> DoodleMobile.start(activity));
    }

    public void openInfo() {
        activity.runOnUiThread(() -> DoodleMobile.openInfo(activity));
    }

    public void onMenuShown() {
        activity.runOnUiThread(() -> DoodleMobile.onMenuShown(activity));
    }

    public void onMenuFadeInDone() {
        activity.runOnUiThread(() -> DoodleMobile.onMenuFadeInDone(activity));
    }

    public void onMenuLeave() {
        activity.runOnUiThread(() -> DoodleMobile.onMenuLeave(activity));
    }

    /** Shown on the pause menu, the end panel and the score table. */
    public void showAd() {
        activity.runOnUiThread(() -> DoodleMobile.showAd(activity));
    }

    public void hideAd() {
        activity.runOnUiThread(() -> DoodleMobile.hideAd(activity));
    }
}

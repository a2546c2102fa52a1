/*
 * Stand-in for the Flurry analytics SDK, which cannot be had here. Calls are recorded in
 * DoodleMobile.calls and do nothing else.
 */
package com.flurry.android;

import android.content.Context;

import com.doodlemobile.gamecenter.DoodleMobile;

public class FlurryAgent {
    /**
     * The key is ignored here; Flurry's SDK starts a session under it.
     */
    public static void onStartSession(Context context, String apiKey) {
        DoodleMobile.calls.add("FlurryAgent.onStartSession");
    }

    public static void onEndSession(Context context) {
        DoodleMobile.calls.add("FlurryAgent.onEndSession");
    }
}

/*
 * Stand-in for the publisher's analytics SDK, which cannot be had (the name is spelled as the
 * game spells it). Calls are recorded in DoodleMobile.calls and do nothing else.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;

public class DoodleMobileAnaylise {
    public static void onCreate(Activity activity) {
        DoodleMobile.calls.add("DoodleMobileAnaylise.onCreate");
    }

    public static void onStop() {
        DoodleMobile.calls.add("DoodleMobileAnaylise.onStop");
    }
}

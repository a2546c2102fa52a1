/*
 * Stand-in for the publisher's settings SDK, which cannot be had. Calls are recorded in
 * DoodleMobile.calls and do nothing else.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;

public class DoodleMobileSettings {
    public static void init(Context context) {
        DoodleMobile.calls.add("DoodleMobileSettings.init");
    }
}

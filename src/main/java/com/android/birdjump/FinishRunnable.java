package com.android.birdjump;

import com.idoodle.mobile.Engine;

/**
 * GameManager.onKeyUp posts this to the UI thread. run calls Engine.app.finish.
 */
final class FinishRunnable implements Runnable {
    private GameManager activity;

    FinishRunnable(GameManager activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Engine.app.finish();
    }
}

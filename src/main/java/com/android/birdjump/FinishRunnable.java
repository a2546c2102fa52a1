/*
 * Runnable whose run calls Engine.app.finish(); GameManager posts it to the UI thread from
 * onKeyUp.
 */
package com.android.birdjump;

import com.idoodle.mobile.Engine;

final class FinishRunnable implements Runnable {
    private GameManager gameManager;

    FinishRunnable(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void run() {
        Engine.app.finish();
    }
}

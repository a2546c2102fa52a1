/*
 * One callback, so a single listener handles every button's action id.
 */
package com.android.birdjump.ui;

/**
 * Told by a Button when it is clicked, with the button's action id.
 */
public interface ScreenListener {
    void onButtonClick(int action);
}

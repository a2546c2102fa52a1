/*
 * Screens pass their buttons' action ids, such as 4 from a back button, through onButtonClick.
 */
package com.android.birdjump.event;

import com.idoodle.mobile.graphics.shapes.ShapeRenderer;

/**
 * What a screen asks of the screen manager: switching to another screen or action, and the shared
 * fill renderer for fades and dims.
 */
public interface ScreenSwitcher {
    void onButtonClick(int id);

    ShapeRenderer getShapeRenderer();
}

/*
 * Two-state button that keeps its second state image in the disabled slot: setToggled swaps
 * normalImage and disabledImage, so normalImage always shows the current state. A release inside
 * the bounds sends the click through Button.touchUp and then flips the state.
 */
package com.android.birdjump.ui;

import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.util.TouchEvent;

public final class ToggleButton extends Button {
    private boolean toggled = false;

    public ToggleButton(float x, float y,
                        float width, float height) {
        super(x, y, width, height);

    }

    @Override
    public final void setImages(TextureRegion normal,
                                TextureRegion disabled) {
        // No pressed image here, so a press keeps showing the state image.
        super.setImages(normal, null, disabled);
        toggled = false;
    }

    @Override
    public final void setImages(TextureRegion normal, TextureRegion checked,
                                TextureRegion disabled) {
        super.setImages(normal, checked, disabled);
        // toggled is cleared without swapping, so the new normal image is treated as the untoggled
        // one.
        this.toggled = false;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Only the flag changes; Button's image swap is skipped because the disabled slot holds
        // the toggle image.
        this.enabled = enabled;
    }

    /**
     * Example: normal A, disabled B; toggling on shows B and stores A, toggling off swaps them
     * back.
     */
    public final void setToggled(boolean toggled) {
        if (toggled != this.toggled) {
            TextureRegion temp = normalImage;
            normalImage = disabledImage;
            disabledImage = temp;
            this.toggled = toggled;
            this.currentImage = normalImage;
        }
    }

    @Override
    public final boolean touchMove(float x, float y,
                                   TouchEvent pointer) {
        if (!enabled)
            return false;
        if (contains(x, y)) {
            pressed = true;
            if (pressedImage != null) {
                currentImage = pressedImage;
            }
            return true;
        } else {
            pressed = false;
            currentImage = normalImage;
            return false;
        }
    }

    @Override
    public final boolean touchUp(float x, float y,
                                 TouchEvent pointer) {
        // super fires the click only if the touch ends inside the bounds, and only then does the
        // state toggle. The method always returns true.
        super.touchUp(x, y, pointer);
        if (contains(x, y))
            setToggled(!this.toggled);
        // Shows the state image after any release, inside or outside the bounds.
        this.currentImage = normalImage;
        return true;
    }
}

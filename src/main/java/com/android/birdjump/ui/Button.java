/*
 * Image button that tracks touches: it shows the pressed image while a touch is down inside its
 * bounds, falls back to the normal image when the touch leaves, and sends its actionId to the
 * ScreenListener when the touch lifts inside. Drawing uses position, offset, scale and rotation,
 * while hit tests use the separate bounds rectangle. setPosition moves both, but setTransform and
 * setOffset only change drawing.
 */
package com.android.birdjump.ui;

import com.android.birdjump.event.TouchHandler;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.util.TouchEvent;

public class Button extends Widget implements TouchHandler {
    public TextureRegion normalImage = null;
    public TextureRegion pressedImage = null;
    public TextureRegion disabledImage = null;
    public TextureRegion currentImage = null;
    public int actionId;
    /**
     * Package-visible so ToggleButton can set it in its own touchMove.
     */
    boolean pressed = false;
    public float rotation = 0;
    public float scaleX = 1;
    public float scaleY = 1;
    /**
     * Used for both axes in place of scaleX and scaleY while pressed; 1 keeps the normal size.
     */
    public float pressedScale = 1;
    /**
     * Starts as white, so the pressed draw is untinted until setPressedTint halves the RGB values.
     */
    private float tintR = 1;
    private float tintG = 1;
    private float tintB = 1;
    private float tintA = 1;
    /**
     * Checked by touchDown and touchMove; touchUp does not read it.
     */
    protected boolean enabled = true;
    private float offsetX = 0;
    private float offsetY = 0;
    private ScreenListener listener;

    public Button() {
        // With zero half-sizes the bounds are an empty rectangle at (122, 330) until setBounds is
        // called.
        super(122, 330, 0, 0);
    }

    public Button(float x, float y,
                  float width, float height) {
        // The zero half-sizes are replaced at once by the given width and height.
        super(x, y, 0, 0);
        setBounds(x, y, width, height);
    }

    @Override
    public boolean touchUp(float x, float y,
                           TouchEvent pointer) {
        // A click needs both a listener and a release inside the bounds; the pressed state and
        // image reset either way.
        if (listener != null) {
            if (contains(x, y)) {
                listener.onButtonClick(actionId);
            }
        }
        pressed = false;
        currentImage = normalImage;
        // Returning false does not affect TouchDispatcher, which ignores touchUp's result.
        return false;
    }

    public final void setPressedTint() {
        tintR = 0.5f;
        tintG = 0.5f;
        tintB = 0.5f;
        tintA = 1f;
    }

    public final void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
        bounds.x = x;
        bounds.y = y;
    }

    public final void setTransform(float rot, float px, float py) {
        rotation = rot;
        offsetX = px;
        offsetY = py;
    }

    public final void setBounds(float x, float y, float width,
                                float height) {
        bounds.x = x;
        bounds.y = y;
        bounds.width = width;
        bounds.height = height;
    }

    public final void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    /**
     * The two-argument form leaves disabledImage as it was.
     */
    public void setImages(TextureRegion normal, TextureRegion pressed) {
        normalImage = normal;
        pressedImage = pressed;
        currentImage = normalImage;
    }

    public void setImages(TextureRegion normal, TextureRegion pressed,
                          TextureRegion disabled) {
        normalImage = normal;
        pressedImage = pressed;
        disabledImage = disabled;
        currentImage = normalImage;
    }

    /**
     * Turning on, or turning off without a disabled image, shows the normal image when one is set.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled == false && disabledImage != null) {
            currentImage = disabledImage;
        } else if (normalImage != null) {
            currentImage = normalImage;
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Edges are inclusive: with bounds (10, 10, 20, 20) the point (30, 30) is inside and (30.1,
     * 30) is not.
     */
    public final boolean contains(float mx, float my) {
        float x = bounds.x;
        float y = bounds.y;
        float w = bounds.width;
        float h = bounds.height;
        boolean ret = true;
        if (mx < x)
            ret = false;
        else if (my < y)
            ret = false;
        else if (mx > x + w)
            ret = false;
        else if (my > y + h)
            ret = false;
        return ret;

    }

    @Override
    public final void draw(SpriteBatch batch) {
        if (currentImage != null) {
            // While pressed the tint and pressedScale apply, and resetColor restores the batch
            // colour for later draws.
            if (pressed) {
                batch.setColor(tintR, tintG, tintB, tintA);
                batch.draw(
                        currentImage,
                        position.x,
                        position.y,
                        offsetX,
                        offsetY,
                        currentImage.getRegionWidth(),
                        currentImage.getRegionHeight(),
                        pressedScale,
                        pressedScale,
                        rotation);
                batch.resetColor();
            } else
                batch.draw(currentImage,
                        position.x,
                        position.y,
                        offsetX,
                        offsetY,
                        currentImage.getRegionWidth(),
                        currentImage.getRegionHeight(), scaleX, scaleY,
                        rotation);
        }
    }

    /**
     * Returning false when the touch slides off lets TouchDispatcher drop this button and offer
     * the touch to other handlers.
     */
    @Override
    public boolean touchMove(float x, float y,
                             TouchEvent pointer) {
        if (enabled == false)
            return false;
        if (contains(x, y)) {
            pressed = true;
            if (pressedImage != null)
                currentImage = pressedImage;
            return true;
        } else {
            pressed = false;
            currentImage = normalImage;
            return false;
        }
    }

    public final void setOffset(float px, float py) {
        offsetX = px;
        offsetY = py;
    }

    /**
     * A miss restores the normal image but leaves pressed unchanged.
     */
    @Override
    public final boolean touchDown(float x, float y,
                                   TouchEvent pointer) {
        if (enabled == false)
            return false;
        if (contains(x, y)) {
            pressed = true;
            if (pressedImage != null)
                currentImage = pressedImage;
            return true;
        } else {
            currentImage = normalImage;

            return false;
        }
    }
}

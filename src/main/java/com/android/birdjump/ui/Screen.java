/*
 * Base class for screens: it holds touch layers (TouchDispatchers), the camera and the
 * ScreenSwitcher that receives button ids. dispatchTouch gives a gesture to the highest-index
 * layer that accepts its down event and keeps that layer until the gesture ends. Subclasses supply
 * onShow, onHide and onDispose and may override onUpdate, draw and canExit.
 */
package com.android.birdjump.ui;

import android.view.MotionEvent;

import com.android.birdjump.event.ScreenSwitcher;
import com.android.birdjump.event.TouchHandler;
import com.idoodle.mobile.graphics.Camera;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.util.TouchEvent;

public abstract class Screen {
    public TouchDispatcher[] layers;
    private static int defaultLayerCount = 1;
    private Camera camera;
    protected ScreenSwitcher listener;
    private TouchDispatcher activeLayer = null;
    private int layerCount;

    public Screen() {
        this(defaultLayerCount);
    }

    public Screen(int layerCount) {
        this.layerCount = layerCount;
        layers = new TouchDispatcher[layerCount];
        for (int i = 0; i < layerCount; i++)
            layers[i] = new TouchDispatcher();
    }

    public abstract void onHide();

    public final void addHandler(int layer,
                                 TouchHandler handler) {
        // The offending index is thrown instead of growing the layer array.
        if (layer < 0 || layer >= layerCount)
            throw new ArrayIndexOutOfBoundsException(layer);
        layers[layer].addHandler(handler);
    }

    public void onUpdate(long deltaTime) {

    }

    public final void setListener(ScreenSwitcher listener) {
        this.listener = listener;
    }

    public void draw(SpriteBatch batch) {

    }

    public final void setCamera(Camera camera) {
        this.camera = camera;
    }

    public final boolean dispatchTouch(float x, float y, int type, TouchEvent pointer) {
        if (type == MotionEvent.ACTION_DOWN) {
            if (activeLayer != null) {
                activeLayer = null;
            }
            // Layers are tried from the highest index down, so later layers sit above earlier
            // ones.
            for (int i = layerCount - 1; i >= 0; i--) {
                TouchDispatcher layer = layers[i];
                if (layer == null)
                    continue;
                if (layer.dispatch(x, y, type, pointer)) {
                    activeLayer = layer;
                    return true;
                }
            }
        } else if (type == MotionEvent.ACTION_MOVE) {
            // A move goes to the active layer first; if it refuses, the move is replayed as a down
            // so a finger sliding onto another layer can be picked up.
            if (activeLayer != null) {
                if (activeLayer.dispatch(x, y, type, pointer))
                    return true;
            }
            activeLayer = null;
            pointer.setAction(MotionEvent.ACTION_DOWN);
            for (int i = layerCount - 1; i >= 0; i--) {
                TouchDispatcher layer = layers[i];
                if (layer == null)
                    continue;
                if (layer.dispatch(x, y,
                        MotionEvent.ACTION_DOWN, pointer)) {
                    activeLayer = layer;
                    return true;
                }
            }
            // The action is restored only when no layer accepted; on success the pointer is left
            // marked as a down.
            pointer.setAction(MotionEvent.ACTION_MOVE);
            return false;
        } else if (type == MotionEvent.ACTION_UP) {
            // Only the layer that holds the gesture sees the up, and the gesture then ends.
            if (activeLayer != null) {
                activeLayer.dispatch(x, y, type, pointer);
                activeLayer = null;
            }
        }
        return false;
    }

    public abstract void onShow();

    public abstract void onDispose();

    /**
     * GameManager finishes the app on a key release only when this returns false.
     */
    public boolean canExit() {
        return true;
    }

    public final Camera getCamera() {
        return camera;
    }
}

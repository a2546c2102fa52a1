/*
 * Stand-in for the in-house engine, which cannot be had: a texture. Nothing is uploaded; the
 * image's size is read from its file, and the load state is kept as flags.
 */
package com.idoodle.mobile.graphics;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

public class Texture {
    private final String name;
    private final int width;
    private final int height;
    boolean loaded = true;
    // retain and release mark a texture for Loader; they are flags, not counts.
    boolean retained;
    boolean released;

    /** Reads the image size from the stream (bounds only) and closes it. */
    Texture(String name, InputStream in) {
        this.name = name;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        try {
            in.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        width = options.outWidth;
        height = options.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The GL context was lost. */
    public void invalidate() {
        loaded = false;
    }

    public void dispose() {
        loaded = false;
    }

    public void load() {
        loaded = true;
    }

    public void reload() {
        loaded = true;
    }

    public void retain() {
        retained = true;
        released = false;
    }

    public void release() {
        released = true;
        retained = false;
    }

    /** The asset path (or drawable name), as the draw log shows it. */
    @Override
    public String toString() {
        return name;
    }
}

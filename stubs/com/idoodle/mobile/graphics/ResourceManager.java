/*
 * Stand-in for the in-house engine, which cannot be had: the texture cache. TextureManager shares
 * it, so one file gives one Texture whichever of the two asks for it.
 */
package com.idoodle.mobile.graphics;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import android.content.res.Resources;

import com.idoodle.mobile.Engine;

public class ResourceManager {
    private static final ResourceManager instance = new ResourceManager();
    private final Map<String, Texture> textures = new HashMap<String, Texture>();

    public static ResourceManager getInstance() {
        return instance;
    }

    /** The texture of an asset; a missing asset throws. */
    public Texture getTexture(String assetPath) {
        Texture texture = textures.get(assetPath);
        if (texture == null) {
            try {
                texture = new Texture(assetPath, Engine.app.getAssets().open(assetPath));
            } catch (IOException e) {
                throw new RuntimeException("missing texture asset " + assetPath, e);
            }
            textures.put(assetPath, texture);
        }
        return texture;
    }

    /** The texture of a drawable resource; a missing id throws Resources.NotFoundException. */
    public Texture getTexture(int drawableId) {
        Resources resources = Engine.app.getResources();
        String name = "drawable/" + resources.getResourceEntryName(drawableId);
        Texture texture = textures.get(name);
        if (texture == null) {
            texture = new Texture(name, resources.openRawResource(drawableId));
            textures.put(name, texture);
        }
        return texture;
    }

    /** Loader.disposeReleased. */
    public void disposeReleased() {
        for (Texture texture : textures.values()) {
            if (texture.released) {
                texture.dispose();
            }
        }
    }

    /** Loader.loadRetained. */
    public void loadRetained() {
        for (Texture texture : textures.values()) {
            if (texture.retained && !texture.loaded) {
                texture.load();
            }
        }
    }
}

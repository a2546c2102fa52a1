/*
 * Stand-in for the in-house engine, which cannot be had: the second name the game uses for the
 * texture cache. It hands out ResourceManager's textures.
 */
package com.idoodle.mobile.graphics;

public class TextureManager {
    private static final TextureManager instance = new TextureManager();

    public static TextureManager getInstance() {
        return instance;
    }

    public Texture loadTexture(String assetPath) {
        return ResourceManager.getInstance().getTexture(assetPath);
    }
}

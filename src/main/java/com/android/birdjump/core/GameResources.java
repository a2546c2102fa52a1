/*
 * Maps each world-object kind to one texture. The int constants index both SOURCES and the texture
 * cache. get fills the whole cache from the ResourceManager the first time any kind is asked for.
 * After release the cache is empty, and the next get fetches every texture again.
 */
package com.android.birdjump.core;

import com.android.birdjump.R$drawable;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;

/**
 * The textures the world's objects are drawn with, shared by GameRenderer and the pickup popups.
 * They are fetched on first use and again after release.
 */
public final class GameResources {
    /**
     * Kind numbers 0 to 20; each must match its position in SOURCES.
     */
    public static final int BIRD = 0;
    public static final int SHIELD = 1;
    public static final int BLOCK = 2;
    public static final int SPRING = 3;
    public static final int PLATFORM = 4;
    public static final int PILLAR = 5;
    public static final int FRUIT = 6;
    public static final int TUBE = 7;
    public static final int BEAM = 8;
    public static final int TRAP = 9;
    public static final int GATE = 10;
    public static final int PET = 11;
    public static final int BALLOON = 12;
    public static final int PENDULUM = 13;
    public static final int LEDGE = 14;
    public static final int MONSTER = 15;
    public static final int TURRET = 16;
    public static final int SAW = 17;
    public static final int ROPE = 18;
    public static final int SWING = 19;
    public static final int GOAL = 20;

    /**
     * A drawable id or an asset path per kind, in the order of the constants above. Only
     * textures GameScreen already preloads or names are used, so some kinds share one: the
     * pieces the bird bounces on (block, tube, beam), the saw with the hovering enemy, the rope
     * with the trap.
     */
    private static final Object[] SOURCES = {
            R$drawable.bird_angry_a, R$drawable.shield, R$drawable.platform_de, "platform_miss.png",
            R$drawable.spring, R$drawable.mushroom_spring, R$drawable.flower, R$drawable.platform_de,
            R$drawable.platform_de, R$drawable.black_hole, "guanghuan.png", "worm.png",
            R$drawable.rocket_resource, R$drawable.bird_angry_d, R$drawable.bat,
            R$drawable.bird_angry_b, R$drawable.bird_angry_c, R$drawable.bat,
            R$drawable.black_hole, R$drawable.balloon, "bird_house.png",
    };

    private static Texture[] textures;

    private GameResources() {
    }

    public static Texture get(int kind) {
        if (textures == null) {
            ResourceManager resources = ResourceManager.getInstance();
            // All kinds are loaded together, so the first call pays for every texture.
            textures = new Texture[SOURCES.length];
            for (int i = 0; i < SOURCES.length; i++) {
                // Strings are asset paths and the rest are boxed drawable ids, so each goes to the
                // matching getTexture overload.
                if (SOURCES[i] instanceof String) {
                    textures[i] = resources.getTexture((String) SOURCES[i]);
                } else {
                    textures[i] = resources.getTexture((Integer) SOURCES[i]);
                }
            }
        }
        // kind must be 0 to 20; any other value throws from the array access.
        return textures[kind];
    }

    public static void release() {
        // Only the cached array is dropped; nothing is released through the ResourceManager here.
        textures = null;
    }
}

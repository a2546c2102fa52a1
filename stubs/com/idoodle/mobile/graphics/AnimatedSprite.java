/*
 * Stand-in for the in-house engine, which cannot be had: an animation loaded from a drawable
 * resource. Drawing appends "sprite NAME[FRAME] x y" to Engine.drawLog.
 */
package com.idoodle.mobile.graphics;

import java.io.IOException;

import android.content.res.Resources;

import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.batch.SpriteBatch;

public class AnimatedSprite {
    private final String name;

    private AnimatedSprite(String name) {
        this.name = name;
    }

    /** Opens the resource, so a missing one throws Resources.NotFoundException. */
    public static AnimatedSprite load(int resId) {
        Resources resources = Engine.app.getResources();
        try {
            resources.openRawResource(resId).close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new AnimatedSprite(resources.getResourceEntryName(resId));
    }

    public AnimationPlayer createPlayer() {
        return new AnimationPlayer();
    }

    public void draw(SpriteBatch batch, float x, float y, int frame) {
        batch.log("sprite " + name + "[" + frame + "]", x, y);
    }
}

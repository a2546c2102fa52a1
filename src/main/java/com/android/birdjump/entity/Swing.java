/*
 * init puts the catch frame and its body at the same point, so the body starts centred on the
 * frame; both boxes are 60 by 60.
 */
package com.android.birdjump.entity;

/**
 * A catcher: its art reaches 43 above position and its catch area is bounds. The world does not
 * update the swing itself, only body, which is the swaying part the renderer draws.
 */
public class Swing extends Entity {
    public final Entity body = new Entity(30, 30);

    public Swing() {
        super(30, 30);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        body.init(x, y);
    }
}

/*
 * Stand-in for the in-house engine, which cannot be had: the kind of shape a ShapeRenderer draws.
 * shapes.ShapeType, the other spelling, inherits the constant.
 */
package com.idoodle.mobile.graphics.shape;

public class ShapeType {
    public static final ShapeType FilledRectangle = new ShapeType();

    protected ShapeType() {
    }
}

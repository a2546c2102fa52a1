/*
 * Stand-in for the in-house engine, which cannot be had: the second package name of
 * shape.ShapeType, whose FilledRectangle it inherits.
 */
package com.idoodle.mobile.graphics.shapes;

public class ShapeType extends com.idoodle.mobile.graphics.shape.ShapeType {
    private ShapeType() {
    }
}

package org.b.b.b;

import org.jbox2d.collision.shapes.Shape;

/**
 * Stand-in for the game's renamed org.jbox2d.collision.shapes.Shape: wraps the jbox2d shape;
 * i is m_radius.
 */
public abstract class f {
    private final Shape shape;
    public float i;

    f(Shape shape) {
        this.shape = shape;
        this.i = shape.m_radius;
    }

    /** the jbox2d shape, for the org.b.d stand-ins that hand it on */
    public final Shape toShape() {
        shape.m_radius = i;
        return shape;
    }
}

package org.b.b.b;

import org.jbox2d.collision.shapes.PolygonShape;

/**
 * Stand-in for the game's renamed org.jbox2d.collision.shapes.PolygonShape.
 */
public class e extends f {
    private final PolygonShape polygon;

    public e() {
        this(new PolygonShape());
    }

    private e(PolygonShape polygon) {
        super(polygon);
        this.polygon = polygon;
    }

    /** PolygonShape.setAsBox(float hx, float hy) */
    public final void a(float hx, float hy) {
        polygon.setAsBox(hx, hy);
    }
}

package org.b.b.b;

import org.b.c.l;
import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;

/**
 * Stand-in for the game's renamed org.jbox2d.collision.shapes.EdgeShape.
 */
public class c extends f {
    private final EdgeShape edge;

    public c() {
        this(new EdgeShape());
    }

    private c(EdgeShape edge) {
        super(edge);
        this.edge = edge;
    }

    /** EdgeShape.set(Vec2, Vec2) */
    public final void a(l v1, l v2) {
        edge.set(new Vec2(v1.a, v1.b), new Vec2(v2.a, v2.b));
    }
}

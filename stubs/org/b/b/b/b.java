package org.b.b.b;

import org.jbox2d.collision.shapes.CircleShape;

/**
 * Stand-in for the game's renamed org.jbox2d.collision.shapes.CircleShape.
 */
public class b extends f {
    public b() {
        super(new CircleShape());
    }
}

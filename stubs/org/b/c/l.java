package org.b.c;

/**
 * Stand-in for the game's renamed physics vector: org.jbox2d.common.Vec2 (x is a, y is b).
 * The stand-ins in org.b.d turn it into a Vec2 when they hand it on to jbox2d.
 */
public class l {
    public float a;
    public float b;

    public l(float x, float y) {
        this.a = x;
        this.b = y;
    }

    /** Vec2.set(float, float) */
    public final l a(float x, float y) {
        this.a = x;
        this.b = y;
        return this;
    }
}

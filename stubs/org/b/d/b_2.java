package org.b.d;

import org.b.c.l;

/**
 * Stand-in for the game's renamed org.jbox2d.dynamics.BodyDef (its fields in BodyDef's order):
 * a type, b userData, c_3 position, d angle, e linearVelocity. Read by m.a(b_2) when it creates the body.
 */
public class b_2 {
    public c a = c.STATIC;
    public Object b;
    public l c_3 = new l(0, 0);
    public float d;
    public l e = new l(0, 0);
}

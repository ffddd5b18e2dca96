package org.b.d;

/**
 * Stand-in for the game's renamed org.jbox2d.dynamics.FixtureDef (jbox2d's defaults):
 * a shape, c friction, d restitution, e density. Read by a_2.a(g) when it creates the fixture.
 */
public class g {
    public org.b.b.b.f a;
    public float c = 0.2f;
    public float d = 0f;
    public float e = 0f;
}

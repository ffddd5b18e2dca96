package org.b.d;

/**
 * Stand-in for the game's renamed org.jbox2d.dynamics.BodyType; each constant is handed on by name.
 * STATIC is BodyDef's default type (the game's ground body relies on it).
 */
public enum c {
    STATIC, DYNAMIC
}

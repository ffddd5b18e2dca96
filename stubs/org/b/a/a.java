package org.b.a;

import org.b.d.f;
import org.jbox2d.dynamics.Fixture;

/**
 * Stand-in for the game's renamed org.jbox2d.callbacks.ContactFilter; a is shouldCollide(Fixture, Fixture).
 */
public class a extends org.jbox2d.callbacks.ContactFilter {

    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
        return a(new f(fixtureA), new f(fixtureB));
    }

    /** jbox2d's filtering by category, mask and group */
    public boolean a(f fixtureA, f fixtureB) {
        return super.shouldCollide(fixtureA.fixture, fixtureB.fixture);
    }
}

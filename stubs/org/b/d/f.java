package org.b.d;

import org.jbox2d.dynamics.Fixture;

/**
 * Stand-in for the game's renamed org.jbox2d.dynamics.Fixture: wraps the jbox2d fixture.
 */
public class f {
    public final Fixture fixture;

    public f(Fixture fixture) {
        this.fixture = fixture;
    }

    /** Fixture.getBody(): the body's stand-in, kept as the jbox2d body's user data */
    public final a_2 e() {
        return (a_2) fixture.getBody().getUserData();
    }
}

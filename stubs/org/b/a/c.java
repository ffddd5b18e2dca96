package org.b.a;

/**
 * Stand-in for the game's renamed org.jbox2d.callbacks.ContactListener; a is beginContact(Contact).
 * org.b.d.m.setContactListener hands jbox2d's calls on to it.
 */
public interface c {
    void a(org.b.d.a.d contact);
}

package org.b.d.a;

import org.b.d.f;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Stand-in for the game's renamed org.jbox2d.dynamics.contacts.Contact:
 * g_2 is m_fixtureA, h is m_fixtureB.
 */
public class d {
    public final f g_2;
    public final f h;

    public d(Contact contact) {
        this.g_2 = new f(contact.m_fixtureA);
        this.h = new f(contact.m_fixtureB);
    }
}

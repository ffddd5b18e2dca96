package org.b.d;

import org.b.c.l;
import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Stand-in for the game's renamed org.jbox2d.dynamics.World; drawDebugData() and setContactListener
 * keep jbox2d's names in the game.
 */
public class m extends World {

    /** the game steps the world once per ~16 ms frame */
    private static final float TIME_STEP = 1f / 60f;

    public m(l gravity) {
        super(new Vec2(gravity.a, gravity.b));
    }

    /** A world setting called with no argument: no jbox2d member can be told from it; jbox2d's default stays. */
    public final void a() {
    }

    /** A world setting called with no argument: no jbox2d member can be told from it; jbox2d's default stays. */
    public final void e() {
    }

    /** World.setContactFilter(ContactFilter) */
    public final void a(org.b.a.a filter) {
        setContactFilter(filter);
    }

    /** World.destroyBody(Body) */
    public final void a(a_2 body) {
        destroyBody(body.body);
    }

    /** World.createBody(BodyDef) */
    public final a_2 a(b_2 def) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.valueOf(def.a.name());
        bodyDef.position.set(def.c_3.a, def.c_3.b);
        bodyDef.angle = def.d;
        bodyDef.linearVelocity.set(def.e.a, def.e.b);
        return new a_2(createBody(bodyDef), def.b);
    }

    /** World.step(float timeStep, int velocityIterations, int positionIterations) */
    public final void a(int velocityIterations, int positionIterations) {
        for (Body body = getBodyList(); body != null; body = body.getNext()) {
            ((a_2) body.getUserData()).flushVelocity();
        }
        step(TIME_STEP, velocityIterations, positionIterations);
    }

    /** World.getBodyList() */
    public final a_2 d() {
        Body body = getBodyList();
        return body == null ? null : (a_2) body.getUserData();
    }

    /** World.setContactListener(ContactListener): jbox2d's beginContact goes on to the game's listener */
    public final void setContactListener(final org.b.a.c listener) {
        setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                org.b.d.a.d gameContact = new org.b.d.a.d(contact);
                listener.a(gameContact);
                gameContact.g_2.e().flushVelocity();
                gameContact.h.e().flushVelocity();
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });
    }
}

package org.b.d;

import org.b.c.l;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.FixtureDef;

/**
 * Stand-in for the game's renamed org.jbox2d.dynamics.Body (binary name org.b.d.a): wraps the jbox2d
 * body, which carries this wrapper as its user data; the game's own user data is kept here.
 */
public class a_2 {
    final Body body;
    private final Object userData;

    /**
     * The velocity e() handed out. jbox2d's getLinearVelocity() is the body's live vector and the game
     * writes into it; the world hands those writes back to the body (flushVelocity) before it solves again.
     */
    private l velocity;

    a_2(Body body, Object userData) {
        this.body = body;
        this.userData = userData;
        body.setUserData(this);
    }

    /** Body.createFixture(FixtureDef) */
    public final f a(g def) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = def.a.toShape();
        fixtureDef.friction = def.c;
        fixtureDef.restitution = def.d;
        fixtureDef.density = def.e;
        return new f(body.createFixture(fixtureDef));
    }

    /** Body.createFixture(Shape, float density); the game passes no density (static ground edges) */
    public final f a(org.b.b.b.f shape) {
        return new f(body.createFixture(shape.toShape(), 0f));
    }

    /** Body.setLinearVelocity(Vec2) */
    public final void a(l v) {
        velocity = null;
        body.setLinearVelocity(new Vec2(v.a, v.b));
    }

    /** Body.getPosition() */
    public final l b() {
        Vec2 position = body.getPosition();
        return new l(position.x, position.y);
    }

    /** Body.getAngle() */
    public final float c() {
        return body.getAngle();
    }

    /** Body.getLinearVelocity() */
    public final l e() {
        if (velocity == null) {
            Vec2 v = body.getLinearVelocity();
            velocity = new l(v.x, v.y);
        }
        return velocity;
    }

    /** Body.getNext() */
    public final a_2 l() {
        Body next = body.getNext();
        return next == null ? null : (a_2) next.getUserData();
    }

    /** Body.getUserData() */
    public final Object m() {
        return userData;
    }

    final void flushVelocity() {
        if (velocity != null) {
            body.setLinearVelocity(new Vec2(velocity.a, velocity.b));
            velocity = null;
        }
    }
}

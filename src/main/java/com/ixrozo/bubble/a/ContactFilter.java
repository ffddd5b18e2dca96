package com.ixrozo.bubble.a;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;

/**
 * Physics contact filter that stops bullets from touching each other and stops a bullet already
 * activated by an enemy hit from touching anything. All other pairs fall back to the library's
 * default filtering.
 */
final  class ContactFilter extends org.jbox2d.callbacks.ContactFilter {

    final PhysicsThread owner;

    ContactFilter(PhysicsThread physicsThread) {
        owner = physicsThread;
    }

    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
        Body bodyA = fixtureA.getBody();
        Body bodyB = fixtureB.getBody();
        Object userDataA = bodyA.getUserData();
        Object userDataB = bodyB.getUserData();

        if(userDataA instanceof Bubble && userDataB instanceof Bubble){
            return false;
        }

        // Once a bullet is active it gets no new contacts, so later enemies it passes over are not
        // hit.
        if(userDataA instanceof Bubble && ((Bubble)userDataA).isActive()){
            return false;
        }
        if(userDataB instanceof Bubble && ((Bubble)userDataB).isActive()){
            return false;
        }

        return super.shouldCollide(fixtureA, fixtureB);
    }

}

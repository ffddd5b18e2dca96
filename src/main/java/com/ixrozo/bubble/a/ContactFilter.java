package com.ixrozo.bubble.a;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;

final  class ContactFilter extends org.jbox2d.callbacks.ContactFilter {

    final PhysicsThread owner;

    ContactFilter(PhysicsThread physicsThread) {
        owner = physicsThread;
    }

    @Override
    public boolean shouldCollide(Fixture f1, Fixture f2) {
        Body bodyA = f1.getBody();
        Body bodyB = f2.getBody();
        Object ua = bodyA.getUserData();
        Object ub = bodyB.getUserData();

        if(ua instanceof Bubble && ub instanceof Bubble){
            return false;
        }

        if(ua instanceof Bubble && ((Bubble)ua).isActive()){
            return false;
        }
        if(ub instanceof Bubble && ((Bubble)ub).isActive()){
            return false;
        }

        return super.shouldCollide(f1, f2);
    }

}

package com.ixrozo.bubble.a;

import org.b.d.a_2;

final  class ContactFilter extends org.b.a.a {

    final PhysicsThread owner;

    ContactFilter(PhysicsThread physicsThread) {
        owner = physicsThread;
    }

    @Override
    public boolean a(org.b.d.f f1, org.b.d.f f2) {
        a_2 bodyA = f1.e();
        a_2 bodyB = f2.e();
        Object ua = bodyA.m();
        Object ub = bodyB.m();

        if(ua instanceof Bubble && ub instanceof Bubble){
            return false;
        }

        if(ua instanceof Bubble && ((Bubble)ua).isActive()){
            return false;
        }
        if(ub instanceof Bubble && ((Bubble)ub).isActive()){
            return false;
        }

        return super.a(f1, f2);
    }

}

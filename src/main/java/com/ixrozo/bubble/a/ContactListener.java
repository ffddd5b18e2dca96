/*
 * Physics contact callback that turns the start of a contact involving a bullet into game events.
 * A bullet touching an enemy is tagged with the enemy's key and activated, and the key is sent
 * through the GameSocket. A bullet touching anything else, such as a wall edge, is destroyed and a
 * send is made with empty arguments. It runs inside World.step on the physics thread, and only
 * beginContact does any work.
 */
package com.ixrozo.bubble.a;

import com.ixrozo.bubble.net.GameSocket;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * 负责处理物理形体发生碰撞后的事件
 */
public final class ContactListener implements org.jbox2d.callbacks.ContactListener {

    /**
     * 碰撞结果的回调
     */
    private GameSocket callback;

    /**
     * 构造函数
     *
     * @param callback 碰撞结果的回调
     */
    public ContactListener(GameSocket callback) {
        this.callback = callback;
    }

    /*
    子弹击中球时，记录球的key并通知回调
     */
    private void handleEnemyHit(Enemy entity, Bubble other) {
        // Only an inactive bullet counts, so each bullet scores at most one enemy. Activation also
        // slows it and starts its one-second removal timer.
        if (!other.isActive()) {
            final String key = entity.getKey();
            other.setName(key);
            other.setActive(true);
            callback.send("",key);
        }
    }

    /**
     * 当物理世界中的形体开始发生碰触，会调用此函数
     *
     * @param contact 此参数保存，已有支持碰触的两个fixture的信息
     */
    @Override
    public final void beginContact(Contact contact) {

        /**
         * 获取碰触的第一个fixture对象的body实体
         */
        Body bodyA = contact.getFixtureA().getBody();
        /**
         * 获取碰触的第二个fixture对象的body实体
         */
        Body bodyB = contact.getFixtureB().getBody();
        /**
         * 获取body实体的用户数据
         */
        Object userDataA = bodyA.getUserData();
        Object userDataB = bodyB.getUserData();

        /**
         * 如果用户数据有一个是子弹：击中球时交给handleEnemyHit处理，
         * 否则销毁子弹
         */
        if (userDataA instanceof Bubble) {
            Bubble bullet = (Bubble) userDataA;
            if (userDataB instanceof Enemy) {
                handleEnemyHit((Enemy) userDataB, bullet);
            } else {
                bullet.destroy();
                callback.send("", "");
            }
        }

        if (userDataB instanceof Bubble) {
            Bubble bullet = (Bubble) userDataB;
            if (userDataA instanceof Enemy) {
                handleEnemyHit((Enemy) userDataA, bullet);
            } else {
                bullet.destroy();
                callback.send("", "");
            }
        }

    }

    @Override
    public final void endContact(Contact contact) {
    }

    @Override
    public final void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
    }

}

/*
 * Runs the physics simulation at about 60 steps per second, linking the shared sprite list to a
 * zero-gravity JBox2D world walled in by four edges. Each step creates bodies for sprites that
 * lack one, advances the world, and copies body positions back to the sprites in pixels. It then
 * removes the bodies of destroyed sprites and of active sprites that are not bullets. createWorld
 * must be called before the loop starts, since step uses the world it builds.
 */
package com.ixrozo.bubble.a;

import java.util.List;

import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

/**
 * 模拟器的功能，根据程序循环，动态刷新场景
 * 主要功能函数是 step()，run()中循环执行，通常为16ms 执行一次
 */
public final class PhysicsThread implements Runnable {

    /**
     * 力的碰撞 迭代的次数
     */
    int velocityIterations = 2;

    /**
     * 位置 迭代的次数
     */
    int positionIterations = 1;

    /**
     * the time one step simulates, in seconds: one frame of the ~16 ms loop
     */
    float timeStep = 1f / 60f;

    /**
     * 构造物理世界的类，此物理世界中的形体都会根据参数进行运动
     */
    private World world;

    /**
     * 过滤物体是否需要碰撞
     */
    private org.jbox2d.callbacks.ContactFilter contactFilter;

    /**
     * 地面刚体
     */
    private Body groundBody;

    /**
     * 精灵列表
     */
    private List sprites;

    public PhysicsThread(List sprites) {
        contactFilter = new ContactFilter(this);
        this.sprites = sprites;
    }

    public final World getWorld() {
        return world;
    }

    public final void createWorld(float width, float height) {
        /**
         * 设置物理世界的基本参数，gravity为重力参数
         */
        Vec2 gravity = new Vec2(0, 0);

        /**
         * 创建物理世界
         */
        world = new World(gravity);

        /**
         * 设置物理世界的一些参数
         */
        world.setContactFilter(contactFilter);

        if (groundBody != null) {
            world.destroyBody(groundBody);
        }

        // Sizes arrive in pixels and the world uses 32 pixels per unit, so a 1080 by 1920 view
        // gives edges at 33.75 by 60.
        width /= 32;
        height /= 32;


        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(0, 0);
        // A String tag keeps the step loop from treating the wall body as a sprite.
        groundBodyDef.userData = "GroundBody";
        Body body = world.createBody(groundBodyDef);

        EdgeShape topEdge = new EdgeShape();
        topEdge.set(new Vec2(0, 0), new Vec2(width, 0));
        body.createFixture(topEdge, 0);

        EdgeShape bottomEdge = new EdgeShape();
        bottomEdge.set(new Vec2(0, height), new Vec2(width, height));
        body.createFixture(bottomEdge, 0);

        EdgeShape leftEdge = new EdgeShape();
        leftEdge.set(new Vec2(0, height), new Vec2(0, 0));
        body.createFixture(leftEdge, 0);

        EdgeShape rightEdge = new EdgeShape();
        rightEdge.set(new Vec2(width, height), new Vec2(width, 0));
        body.createFixture(rightEdge, 0);
    }

    public final void step() {

        // A visible sprite has no body yet. Each createBody shown here except Cannon's calls hide,
        // so those bodies are built once, while Cannon's empty createBody is called every step.
        for (int i = 0; i < sprites.size(); i++) {
            Sprite entity = (Sprite) sprites.get(i);
            if (entity.isVisible()) {
                entity.createBody(world);
            }
        }
        /**
         * 物理世界中执行模拟动作
         */
        world.step(timeStep, velocityIterations, positionIterations);

        /**
         * 根据刚体更新精灵的位置和角度
         */
        Body body;
        for (body = world.getBodyList(); body != null; body = body.getNext()) {
            Object tag = body.getUserData();
            if (tag == null || !(tag instanceof Sprite)) {
                continue;
            }
            Sprite entity = (Sprite) tag;
            // Positions are multiplied by 32 to return to pixels; the angle is passed on in
            // radians.
            entity.setX(body.getPosition().x * 32);
            entity.setY(body.getPosition().y * 32);
            entity.setAngle(body.getAngle());


            /**
             * 将处理好的刚体删除
             */
            if (entity.isDestroyed() || (entity.isActive() && !(entity instanceof Bubble))) {
                // Activated enemies lose their body here and are then moved by their own update.
                // Active bullets keep theirs and go on moving at the reduced speed.
                world.destroyBody(body);
            }
        }
    }

    @Override
    public final void run() {
        try {
            for (; ; ) {
                long startTime = System.currentTimeMillis();
                /**
                 * 执行模拟动作
                 */
                this.step();
                long cost = System.currentTimeMillis() - startTime;
                /**
                 * 如果模拟时间小于控制时间，将继续等待
                 */
                if (cost < 16) {
                    // Sleeps for the rest of a 16 ms frame, so a 5 ms step sleeps 11 ms, and a
                    // longer step runs the next one at once. Any exception, including an
                    // interrupt, ends the loop.
                    Thread.sleep(16 - cost);
                }
            }

        } catch (Exception e) {
        }
    }
}

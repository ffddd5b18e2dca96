package com.ixrozo.bubble.a;

import java.util.List;

import org.b.c.l;
import org.b.d.a_2;
import org.b.d.b_2;
import org.b.d.m;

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
     * 构造物理世界的类，此物理世界中的形体都会根据参数进行运动
     */
    private m world;

    /**
     * 过滤物体是否需要碰撞
     */
    private org.b.a.a contactFilter;

    /**
     * 地面刚体
     */
    private a_2 groundBody;

    /**
     * 精灵列表
     */
    private List sprites;

    public PhysicsThread(List sprites) {
        contactFilter = new ContactFilter(this);
        this.sprites = sprites;
    }

    public final m getWorld() {
        return world;
    }

    public final void createWorld(float width, float height) {
        /**
         * 设置物理世界的基本参数，l为重力参数
         */
        l gravity = new l(0, -0);

        /**
         * 创建物理世界
         */
        world = new m(gravity);

        /**
         * 设置物理世界的一些参数
         */
        world.a();
        world.e();
        world.a(contactFilter);

        if (groundBody != null) {
            world.a(groundBody);
        }

        width /= 32;
        height /= 32;


        b_2 groundbodyDef = new b_2();
        groundbodyDef.c_3.a(0, 0);
        groundbodyDef.b = "GroundBody";
        a_2 body = world.a(groundbodyDef);

        org.b.b.b.c polygonShape = new org.b.b.b.c();
        polygonShape.a(new l(0, 0), new l(width, 0));
        body.a(polygonShape);

        org.b.b.b.c polygonShape2 = new org.b.b.b.c();
        polygonShape2.a(new l(0, height), new l(width, height));
        body.a(polygonShape2);

        org.b.b.b.c polygonShape3 = new org.b.b.b.c();
        polygonShape3.a(new l(0, height), new l(0, 0));
        body.a(polygonShape3);

        org.b.b.b.c polygonShape4 = new org.b.b.b.c();
        polygonShape4.a(new l(width, height), new l(width, 0));
        body.a(polygonShape4);
    }

    public final void step() {

        for (int i = 0; i < sprites.size(); i++) {
            Sprite entity = (Sprite) sprites.get(i);
            if (entity.isVisible()) {
                entity.createBody(world);
            }
        }
        /**
         * 物理世界中执行模拟动作
         */
        world.a(velocityIterations, positionIterations);

        /**
         * 根据刚体更新精灵的位置和角度
         */
        a_2 body;
        for (body = world.d(); body != null; body = body.l()) {
            Object tag = body.m();
            if (tag == null || !(tag instanceof Sprite)) {
                continue;
            }
            Sprite entity = (Sprite) tag;
            entity.setX(body.b().a * 32);
            entity.setY(body.b().b * 32);
            entity.setAngle(body.c());


            /**
             * 将处理好的刚体删除
             */
            if (entity.isDestroyed() || (entity.isActive() && !(entity instanceof Bubble))) {
                world.a(body);
            }
        }
    }

    @Override
    public final void run() {
        try {
            for (; ; ) {
                long st = System.currentTimeMillis();
                /**
                 * 执行模拟动作
                 */
                this.step();
                long sl = System.currentTimeMillis() - st;
                /**
                 * 如果模拟时间小于控制时间，将继续等待
                 */
                if (sl < 16) {
                    Thread.sleep(16 - sl);
                }
            }

        } catch (Exception e) {
        }
    }
}

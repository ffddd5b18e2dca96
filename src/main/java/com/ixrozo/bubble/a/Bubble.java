/*
 * Bullet sprite fired from the cannon. createBody gives it a dynamic box body moving along its
 * angle. When ContactListener activates it on an enemy hit, setActive slows it, update removes it
 * a second later and draw fades it. Positions are kept in pixels and divided by 32 for the physics
 * world, and PhysicsThread copies body positions back each step. createBody must run before
 * setActive(true), because body is assigned only there.
 */
package com.ixrozo.bubble.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * 子弹类，负责子弹的渲染及物理形体创建
 */
public final class Bubble extends Sprite {

    /**
     * 子弹对应的刚体
     */
    private Body body;

    /**
     * 子弹图片
     */
    private Bitmap bitmap;

    /**
     * 子弹图片宽度
     */
    private float width;

    /**
     * 子弹图片高度
     */
    private float height;

    /**
     * 子弹击中的球对应的key
     */
    private String name;

    /**
     * 子弹激活时间毫秒
     */
    private long launchTime;

    /**
     * 子弹透明度，用于实现子弹碰撞时消失的动画
     */
    private int alpha = 255;

    /**
     * 构造函数
     *
     * @param bitmap 子弹图片
     * @param x      子弹的定点X坐标
     * @param y      子弹的定点y坐标
     */
    public Bubble(Bitmap bitmap, float x, float y) {
        // The bitmap size is cached here and used both to centre the drawing and to size the
        // physics box.
        super(x, y);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    /**
     * 子弹激活超过1秒后销毁
     */
    @Override
    public final void update() {
        // launchTime is set only in setActive(true), so the 1000 ms countdown starts at the hit,
        // not at firing.
        if (isActive() && (System.currentTimeMillis() - launchTime) > 1000) {
            destroy();
        }
    }

    /**
     * 绘制子弹
     *
     * @param canvas 画布
     */
    @Override
    public final void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        /**
         * 锁定画布
         */
        canvas.save();

        /**
         * 绕Z轴旋转坐标系
         */
        canvas.rotate(getAngle(), getX(), getY());

        // Each draw call while active lowers alpha by 10, clamped at 10. The sequence runs 255,
        // 245, ... 15, then stays at 10 from the 25th frame, so a hit bullet fades but stays
        // faintly visible until removed.
        if (isActive()) {
            alpha -= 10;
            alpha = Math.max(10, alpha);
        }
        paint.setAlpha(alpha);
        Matrix m = new Matrix();
        // Translating by half the bitmap size centres the image on the sprite position.
        m.setTranslate(getX() - (width / 2), getY() - (height / 2));
        /**
         * 绘制子弹图像
         */
        canvas.drawBitmap(bitmap, m, paint);


        /**
         * 对画布解锁
         */
        canvas.restore();
    }

    /**
     * Stores the key of the enemy this bullet hit; ContactListener sets it just before activation.
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 根据子弹的定点坐标、图片宽及高来创建子弹的形体
     *
     * @param world 物理世界的对象
     */
    @Override
    public final void createBody(World world) {
        float fSpeed = 800;
        // Angle is in degrees. Speed 800 over 60 gives about 13.33, with sin for x and minus cos
        // for y, so angle 0 yields (0, -13.33), straight up the screen, and 90 yields (13.33, 0).
        float xVel = (float) (Math.sin(Math.PI * getAngle() / 180) * fSpeed / 60);
        float yVel = (float) (-Math.cos(Math.PI * getAngle() / 180) * fSpeed / 60);

        /**
         * 创建一个用来设置形体定义的对象
         */
        BodyDef bodyDef = new BodyDef();
        /**
         * 设置形体的类型：动态体
         */
        bodyDef.type = BodyType.DYNAMIC;
        /**
         *设置形体的坐标
         */
        bodyDef.position = new Vec2(getX() / 32, getY() / 32);
        /**
         * 设置与形体关联的对象
         */
        bodyDef.userData = this;

        /**
         * 设置初始移动的速度
         */
        bodyDef.linearVelocity = new Vec2(xVel, yVel);
        /**
         * 设置自身旋转的角度
         */
        bodyDef.angle = getAngle();

        /**
         * 创建一个多边形的形状
         */
        PolygonShape shape = new PolygonShape();
        /**
         * 设置多边形的大小
         */
        shape.setAsBox(width / 2 / 32, height / 2 / 32);

        /**
         * 创建一个形体补充的夹具
         */
        FixtureDef fixtureDef = new FixtureDef();
        /**
         * 设置 密度为0.2
         */
        fixtureDef.density = 0.2f;
        /**
         * 设置 摩擦力为1
         */
        fixtureDef.friction = 1;
        /**
         * 设置 弹力为0.1
         */
        fixtureDef.restitution = 0.1f;
        /**
         * 设置 形体的形状
         */
        fixtureDef.shape = shape;

        /**
         * 在物理世界中生成此刚体
         */
        body = world.createBody(bodyDef);

        /**
         * 将形状赋值
         */
        body.createFixture(fixtureDef);

        /**
         * 标记刚体已创建
         */
        hide();
    }

    /**
     * 子弹激活后设置详细信息
     *
     * @param active 是否激活
     */
    @Override
    public final void setActive(boolean active) {
        // Activation starts the timer that update checks and divides both velocity components by
        // 5, so (0, -13.33) becomes about (0, -2.67) and the bullet drifts slowly near the hit
        // point while fading.
        super.setActive(active);
        if (active) {
            /**
             * 记录子弹激活的时间
             */
            launchTime = System.currentTimeMillis();

            /**
             * 将子弹的速度降为五分之一
             */
            Vec2 vel = body.getLinearVelocity();
            vel.x /= 5;
            vel.y /= 5;
        }
    }

}

package com.ixrozo.bubble.a;

import android.graphics.Canvas;

import org.jbox2d.dynamics.World;

/**
 * 游戏中的基本布景信息
 */
public abstract class Sprite {

    /**
     * 精灵定位的x坐标
     */
    private float x;

    /**
     * 精灵定位的y坐标
     */
    private float y;

    /**
     * 精灵所在层数
     */
    private int layer = 1;

    /**
     * 精灵视角的方向
     */
    private float angle;

    /**
     * 精灵是否需要被删除
     */
    private boolean destroyed;

    /**
     * 精灵是否处于激活状态
     */
    private boolean active;

    /**
     * 精灵的生命值
     */
    private int life;

    /**
     * 为true时表示精灵尚未创建刚体
     */
    private boolean visible = true;

    public Sprite() {
    }

    /**
     * 带x、y坐标的构造函数
     *
     * @param x x坐标
     * @param y y坐标
     */
    public Sprite(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * 绘制图像功能，抽象函数
     *
     * @param canvas 画布
     */
    public abstract void draw(Canvas canvas);

    public void update() {

    }

    /**
     * 创建精灵对应的刚体，抽象函数
     *
     * @param world 物理世界的对象
     */
    public abstract void createBody(World world);

    /**
     * 设置x坐标
     *
     * @param x x坐标
     */
    public final void setX(float x) {
        this.x = x;
    }

    /**
     * 设置y坐标
     *
     * @param y y坐标
     */
    public final void setY(float y) {
        this.y = y;
    }

    /**
     * 设置视角方向
     *
     * @param angle 角度
     */
    public final void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * 返回x坐标
     *
     * @return x坐标
     */
    public final float getX() {
        return x;
    }

    /**
     * 返回y坐标
     *
     * @return 返回y坐标
     */
    public final float getY() {
        return y;
    }

    /**
     * 返回视角方向
     *
     * @return 视角方向
     */
    public final float getAngle() {
        return angle;
    }

    /**
     * 精灵是否需要被删除
     *
     * @return 是否需要被删除
     */
    public final boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 准备删除对象
     */
    public final void destroy() {
        destroyed = true;
    }

    /**
     * 精灵是否处于激活状态
     *
     * @return 是否处于激活状态
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * 设置精灵的激活状态
     *
     * @param active 状态
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 获取精灵的生命值
     *
     * @return 精灵的生命值
     */
    public final int getLife() {
        return life;
    }

    /**
     * 将生命值（life）参数置为100
     */
    public final void resetLife() {
        this.life = 100;
    }

    /**
     * 是否尚未创建刚体
     *
     * @return 是否尚未创建刚体
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * 标记刚体已创建
     */
    public final void hide() {
        this.visible = false;
    }

}

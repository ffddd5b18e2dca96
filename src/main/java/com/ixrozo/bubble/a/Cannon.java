/*
 * Player cannon sprite drawn in three layers: a barrel rotated by the sprite angle around its
 * base, an upright body centred on the sprite position, and a title plate with text beneath it.
 * setLevel picks the barrel and body images from the level and recomputes gunHeight, which
 * includes the title background, so the constructor decodes titleBg before calling setLevel. It
 * adds nothing to the physics world.
 */
package com.ixrozo.bubble.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ixrozo.bubble.R;

import org.jbox2d.dynamics.World;

public final class Cannon extends Sprite {

    /**
     * 枪的图像
     */
    private Bitmap gunBitmap;
    private Bitmap gunBodyBitmap;

    private Context context;

    private Bitmap titleBg;

    /**
     * 枪的宽度及高度 随枪的等级变化
     */
    private float gunWidth;
    private float gunHeight;

    private int padding = 5;

    private String title = "";

    /**
     * Holds the value passed to setLevel minus one; the constructor passes this initial 3, which
     * becomes 2.
     */
    private int level = 3;

    /**
     * 构造函数，炮台的x，y坐标暂时不获取
     *
     * @param context 上下文
     */
    public Cannon(Context context) {
        this.context = context;
        titleBg = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bg_title);
        setLevel(level);
    }

    public final void setLevel(int lvl) {
        // Images change every three levels: the stored value divided by 3 indexes the five image
        // entries. Levels 1 to 3 use the first pair, 4 to 6 the second, and 13 to 15 the fifth; 0
        // or below is clamped to the first.
        level = Math.max(lvl - 1, 0);
        int[] guns = {R.drawable.sp_gun_lev1,
                R.drawable.sp_gun_lev2, R.drawable.sp_gun_lev3,
                R.drawable.sp_gun_lev4, R.drawable.sp_gun_lev5};
        int[] bodies = {R.drawable.sp_gun_body_lev1,
                R.drawable.sp_gun_body_lev2,
                R.drawable.sp_gun_body_lev3,
                R.drawable.sp_gun_body_lev4,
                R.drawable.sp_gun_body_lev5,};
        gunBitmap = BitmapFactory.decodeResource(this.context.getResources(), guns[level / 3]);
        gunBodyBitmap = BitmapFactory.decodeResource(this.context.getResources(), bodies[level / 3]);
        // If either image fails to decode, the earlier sizes are kept and draw returns without
        // drawing.
        if (gunBitmap == null || gunBodyBitmap == null) {
            return;
        }
        gunWidth = Math.max(gunBitmap.getWidth(), gunBodyBitmap.getHeight());
        // Total height is the barrel, the upper half of the body, the title plate and two
        // paddings.
        gunHeight = gunBitmap.getHeight() + gunBodyBitmap.getHeight() / 2 + titleBg.getHeight() + 2 * padding;
    }

    /**
     * 枪图像 绘制函数
     *
     * @param canvas 画布
     */
    @Override
    public final void draw(Canvas canvas) {
        if (gunBitmap == null || gunBodyBitmap == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        /**
         *锁定画布
         */
        canvas.save();

        /**
         * 绕Z轴旋转坐标系
         */
        canvas.rotate(getAngle(), getX(), getY());

        Matrix m = new Matrix();
        // Offsetting by the full bitmap height puts the barrel's bottom centre at the sprite
        // position, so the rotation pivots around its base.
        m.setTranslate(getX() - gunBitmap.getWidth() / 2, getY() - gunBitmap.getHeight());
        /**
         * 绘制枪的图片
         */
        canvas.drawBitmap(gunBitmap, m, paint);
        /**
         * 对画布解锁
         */
        canvas.restore();
        // Drawn after restore, so the body and title stay upright whatever the angle.
        Matrix m2 = new Matrix();
        m2.setTranslate(getX() - gunBodyBitmap.getWidth() / 2, getY() - gunBodyBitmap.getHeight() / 2);
        canvas.drawBitmap(gunBodyBitmap, m2, paint);

        //Title
        Matrix titleMatrix = new Matrix();
        float y = getY() + gunBodyBitmap.getHeight() / 2 + padding;
        titleMatrix.setTranslate(getX() - titleBg.getWidth() / 2, y);
        canvas.drawBitmap(titleBg, titleMatrix, paint);

        paint.setColor(Color.WHITE);
        // Text size and baseline both sit 6 px inside the plate height, keeping the centred title
        // on the plate.
        paint.setTextSize(titleBg.getHeight() - 6);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, getX(), y + titleBg.getHeight() - 6, paint);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * 由于炮台形状不产生碰撞效果，此函数设置为空
     *
     * @param world 物理世界的对象
     */
    @Override
    public final void createBody(World world) {

    }

    public final float getGunHeight() {
        return gunHeight;
    }
}

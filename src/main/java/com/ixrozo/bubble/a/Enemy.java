/*
 * Ball target built from a JSON message carrying a size level, a key, a count and a label, and
 * living in two phases. While inactive it owns a bouncing physics body kept within a vertical band
 * for its level. Once its frameIndex reaches 5 it plays a short explosion and turns active;
 * PhysicsThread then removes its body, and update moves it by hand toward a target, upward or
 * downward depending on mode. A lifetime from the JSON can end it in either phase.
 */
package com.ixrozo.bubble.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.ixrozo.bubble.R;
import com.ixrozo.bubble.activity.GameView;

import java.util.Random;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.json.JSONObject;

public final class Enemy extends Peg {

    /**
     * 球体大小对应的缩放比例
     */
    public static final float SCALES[] = {1.0f, 1.2f, 1.5f, 2.0f};

    /**
     * 球体大小对应的密度(质量)
     */
    public static final float DENSITIES[] = {1.0f, 2.0f, 5.0f, 10.0f};

    /**
     * 球体大小对应的受到撞击后的移动速度
     */
    public static final int IMPULSES[] = {};

    /*
    球的爆炸动画的图片
     */
    private static int BALL_DRAWABLES[] = {
            R.drawable.sp_ball_0,
            R.drawable.sp_ball_1,
            R.drawable.sp_ball_2,
            R.drawable.sp_ball_3,
            R.drawable.sp_ball_4,
            R.drawable.sp_ball_5,
            R.drawable.sp_ball_6,
            R.drawable.sp_ball_7};

    /*
    存放bitmap数组
     */
    private static Bitmap[] frames;

    /*
    球对应的刚体
     */
    private Body body;

    /*
    球的分组
     */
    private int level;

    /*
    球的对应字符
     */
    private String key;

    /*
    字符串
     */
    private String text;

    /*
    bitmap
     */
    private Bitmap image;

    /*
    球的存活时长（毫秒），超时后销毁
     */
    private int lifetimeMs;

    /*
    球爆炸动画的相关参数
     */
    private int frameIndex;
    private long lastFrameTime;

    /*
    球上显示的数量
     */
    private int count = 1;

    /*
    context 上下文
     */
    private Context context;

    /*
    是否使用sp_bullet_small图片
     */
    private boolean small;

    /*
    球的生成时间
     */
    private long spawnTime;

    /*
    笑脸
     */
    private final String[] TEXTS = {"", "", "XX", "","", "","","","","","",""};
    /**
     * Parallel to TEXTS: a label equal to TEXTS[i] selects the image EMOJI_IDS[i]; both hold 12
     * entries.
     */
    private final int[] EMOJI_IDS = new int[]{R.drawable.sp_tp,R.drawable.sp_cx,R.drawable.sp_xx,R.drawable.sp_cry,R.drawable.sp_ths
            ,R.drawable.sp_ha,R.drawable.sp_eye,R.drawable.sp_love,R.drawable.sp_win,R.drawable.sp_kiss,R.drawable.sp_flower,R.drawable.sp_super};

    /*
    移动目标坐标
     */
    private int targetX;
    private int targetY;


    /*
    球速度
     */
    private float velocityX;
    /**
     * The per-update step toward the target, set to one sixtieth of the distance when the ball
     * activates.
     */
    private float velocityY;

    private long pauseStart;

    private final int spawnLimit = 1000;

    /**
     * Mode 0 falls with growing speed, mode 1 flies to targetX and targetY, and mode 2 rises and
     * is removed a second after activation; create chooses the mode.
     */
    private int mode = 0;

    private float wobble = 0;

    private final int maxCount = 100;

    /**
     * Downward pixels per update in mode 0, starting at 2 and growing by 0.5 each update: 2, 2.5,
     * 3, and so on.
     */
    private float speed = 2;

    /*
    构造函数，加载爆炸动画图片
     */
    private Enemy(Context context) {
        this.context = context;
        // frames is static, so the explosion bitmaps are decoded once and shared by every Enemy.
        // The base radius is half the first frame's width.
        if (this.frames == null) {
            this.frames = new Bitmap[BALL_DRAWABLES.length];
            for (int i = 0; i < BALL_DRAWABLES.length; i++) {
                this.frames[i] = BitmapFactory.decodeResource(context.getResources(), BALL_DRAWABLES[i]);
            }
        }
        setRadius(frames[0].getWidth() / 2);
    }

     /*
    根据json创建球，并设置初始位置和移动目标
     */
    public static Enemy create(Context context, JSONObject json) {
        Enemy enemy = new Enemy(context);
        if (enemy.initFromJson(json)) {
            int level = enemy.level;
            Random random = new Random();
            float x = random.nextFloat() * GameView.width;

            float y = 0;
            // Starting height depends on level; with gunOffsetY 600, level 0 starts in [300, 600),
            // level 1 in [200, 500), and levels 2 and 3 in [0, 300).
            switch (level) {
                case 0:
                    y = GameView.gunOffsetY / 2 + random.nextFloat() * GameView.gunOffsetY / 2;
                    break;
                case 1:
                    y = GameView.gunOffsetY / 3 + random.nextFloat() * GameView.gunOffsetY / 2;
                    break;
                case 2:
                case 3:
                    y = random.nextFloat() * GameView.gunOffsetY / 2;
                    break;
                default:
                    break;
            }
            enemy.setX(x);
            enemy.setY(y);
            // Small balls head for the bottom-right corner, 50 px in from both edges. Labelled
            // balls get mode 1 with a fixed target or mode 2. Balls showing an emoji keep mode 0,
            // because initFromJson returns before setting text.
            if (enemy.small) {
                enemy.mode = 1;
                enemy.targetX = GameView.width - 50;
                enemy.targetY = GameView.height-50;
            } else if (enemy.text != null) {
                if ("".equals(enemy.text)) {
                    enemy.mode = 1;
                    enemy.targetX = 50;
                    enemy.targetY = 10;
                } else if ("".equals(enemy.text)) {
                    enemy.mode = 1;
                    enemy.targetX = 200;
                    enemy.targetY = 10;
                } else {
                    enemy.mode = 2;
                }
            }
        } else {
            enemy = null;
        }

        return enemy;
    }

    /*
    文字 绘制到画板
     */
    private static void drawLabel(Canvas canvas, String text, float textSize, float x, float y) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(""));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(textSize);
        paint.setShadowLayer(0.5F,2,2,Color.parseColor(""));
        // Shifting the baseline down by a third of the text size roughly centres the text
        // vertically on y.
        canvas.drawText(text, x, y + textSize / 3.0f, paint);
    }

     /*
    按球的等级生成随机冲量
     */
    private static Vec2 randomImpulse(int level) {
        Random random = new Random();
        //随机得到球的方向即正负
        float direX = random.nextFloat() * 2 - 1;
        float direY = random.nextFloat() * 2 - 1;
        // Each axis gets a random factor in [-1, 1) times the level's IMPULSES entry, so both
        // direction and magnitude change on each call.
        return new Vec2(direX * IMPULSES[level], direY * IMPULSES[level]);
    }

     /*
    刷新球的位置
     */
    @Override
    public final void update() {
        if (body == null) {
            return;
        }
        //清理过期或者过界的球
        if (lifetimeMs > 0 && (System.currentTimeMillis() - spawnTime) > lifetimeMs) {
            // Runs only when lifetimeMs is positive; 0 marks a ball that never expires.
            Log.w("Enemy", "" + key + " dismiss at time later:" + lifetimeMs);
            destroy();
        }
        if (isActive()) {
            if (mode == 1) {
                // Within 100 px of the target on both axes the step drops to a fifth, and within
                // 20 px the ball is removed. Going from x 500 to targetX 50, the step is 7.5 px
                // until x is under 150, then 1.5 px.
                if(Math.abs(getX() - targetX) < 100 && Math.abs(getY() - targetY) < 100){
                    setX(getX() - velocityX/5);
                    setY(getY() - velocityY/5);
                }else {
                    setX(getX() - velocityX);
                    setY(getY() - velocityY);
                }
                if (Math.abs(getX() - targetX) < 20 && Math.abs(getY() - targetY) < 20) {
                    destroy();
                }
            } else if (mode == 2) {
                setY(getY() - 1);
                wobble += 0.2;
                if (System.currentTimeMillis() - pauseStart > 1000) {
                    destroy();
                }
            } else {
                setY(getY() + speed);
                if (getY() > GameView.height){
                    destroy();
                }
                speed += 0.5f;
            }

        } else {
            // The explosion advances only once frameIndex is 5 or more, one frame per 100 ms.
            // Frame 5 plays the bomb sound, the index then goes to 6 and 7, and the third tick
            // resets it to 0 and activates the ball, about 300 ms in all. initFromJson sets the
            // starting index to 5 minus a JSON value.
            if (frameIndex >= 5 && System.currentTimeMillis() - lastFrameTime > 100) {
                if (frameIndex == 5) {
                    SoundManager.getInstance().playBomb();
                }
                lastFrameTime = System.currentTimeMillis();
                if (frameIndex++ >= (frames.length - 1)) {
                    frameIndex = 0;
                    pauseStart = System.currentTimeMillis();
                    setActive(true);
                    // Dividing the offset by 60 makes the ball reach its target in about 60
                    // updates, since mode 1 subtracts these values each update.
                    velocityX = (getX() - targetX) / 60;
                    velocityY = (getY() - targetY) / 60;
                }
            }

            // Vertical band per level: a ball moving down past LIMIT_Y, or up past LIMIT_TOP_Y,
            // has its vertical velocity reversed. At level 0 with gunOffsetY 600, the ball stays
            // between 200 and 550.
            int LIMIT_Y[] = {
                    GameView.gunOffsetY - 50, GameView.gunOffsetY / 2,
                    GameView.gunOffsetY / 3, GameView.gunOffsetY / 4};
            int LIMIT_TOP_Y[] = {GameView.gunOffsetY / 3,
                    GameView.gunOffsetY / 4, 0, 0};
            Vec2 vel = body.getLinearVelocity();
            if (getY() > LIMIT_Y[level] && vel.y > 0) {
                vel.y = -vel.y;
            } else if (getY() < LIMIT_TOP_Y[level] && vel.y < 0) {
                vel.y = -vel.y;
            } else {
                /*
                 * This Randomize the motion
                 */
                if (new Random().nextInt(100) == 3) {
                    // Otherwise, on about one update in 100, the velocity is replaced with a fresh
                    // random one.
                    body.setLinearVelocity(randomImpulse(level));
                }
            }
        }

    }

    /**
     * 绘制场景
     *
     * @param canvas 画布
     */
    @Override
    public final void draw(Canvas canvas) {
        /**
         * 锁定画布
         */
        canvas.save();

        // Scale and rotation pivot on the ball centre. The body angle is in radians, hence the
        // conversion to degrees.
        canvas.scale(SCALES[level], SCALES[level], getX(), getY());
        canvas.rotate((float) Math.toDegrees(getAngle()), getX(), getY());

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        if (image != null) {
            paint.setAlpha(255);
            Matrix m = new Matrix();
            m.setTranslate(getX() - (image.getWidth() / 2), getY() - (image.getHeight() / 2));
            canvas.drawBitmap(image, m, paint);
        }
        //爆炸动画
        if (!isActive() && frameIndex < frames.length) {
            // The explosion frame is drawn half transparent over the image while the ball is
            // inactive and the index is within the frames.
            paint.setAlpha(125);
            Matrix m2 = new Matrix();
            m2.setTranslate(getX() - (frames[frameIndex].getWidth() / 2), getY() - (frames[frameIndex].getHeight() / 2));
            canvas.drawBitmap(frames[frameIndex], m2, paint);
        }

        canvas.restore();

        // The label is drawn after restore, so it is neither scaled nor rotated. A positive count
        // is put in front of the text, so count 3 gives 3 followed by the text.
        if (text != null) {
            String label;
            if (count > 0) {
                label = count + text;
            } else {
                label = text;
            }

            drawLabel(canvas, label, getRadius() / 2 + wobble, getX(), getY());
        }

        // Small balls show their count at the lower right, with a text size equal to the scaled
        // image width.
        if (small) {
            float width = image.getWidth() * SCALES[level];
            drawLabel(canvas, "" + count, width, getX() + width / 2, getY() + width / 2);
        }
    }

    @Override
    public final void createBody(World world) {

        // The circle radius is the scaled getRadius divided by 32. Zero friction and restitution 1
        // make the bounces fully elastic, and density grows with level.
        Shape srcShape = new CircleShape();
        srcShape.m_radius = getRadius() / 32.0f;
        FixtureDef fix = new FixtureDef();
        fix.density = DENSITIES[level];
        fix.friction = 0.0f;
        fix.restitution = 1.0f;
        fix.shape = srcShape;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position.set(getX() / 32, getY() / 32);
        bodyDef.userData = this;
        bodyDef.linearVelocity = randomImpulse(level);
        body = world.createBody(bodyDef);
        body.createFixture(fix);

        hide();
    }

    /*
    球 是否一样
     */
    public final boolean isSameKind(Enemy entity) {
        return key.equals(entity.key);
    }

    /*
    从json初始化球
     */
    public final boolean initFromJson(JSONObject json) {
        try {
            // Fields are read only while the ball is inactive; an active ball returns true and
            // stays unchanged.
            if (!isActive()) {

                level = json.getInt("");

                key = json.getString("");

                count = json.getInt("");

                frameIndex = 5 - json.getInt("");

                // The JSON lifetime is in seconds, so 5 becomes 5000 ms; the non-expiring flag
                // then overrides it with 0.
                lifetimeMs = json.getInt("") * 1000;

                int notexpire = json.getInt("");

                if (notexpire == 1) {
                    lifetimeMs = 0;
                }
                spawnTime = System.currentTimeMillis();

                String label = json.getString("");
                if (!"".equals(label)) {
                    // A label matching a TEXTS entry loads that emoji and returns at once, leaving
                    // text null. An unmatched label becomes the drawn text.
                    for (int i = 0; i < TEXTS.length; i++) {
                        if (TEXTS[i].equals(label)) {
                            image = BitmapFactory.decodeResource(
                                    context.getResources(), EMOJI_IDS[i]);
                            return true;
                        }

                    }
                    text = label;
                } else {
                    image = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.sp_bullet_small);
                    small = true;
                }

                return true;
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing field, is logged and reported as false, so
            // create returns null.
            Log.e("Enemy", "initWidthJson exception:" + e.toString());
            return false;
        }

        return true;
    }

    @Override
    public final int getRadius() {
        // A base radius of 40 at level 2 gives 60.
        return (int) (super.getRadius() * SCALES[level]);

    }

    public final String getKey() {
        return key;
    }

    @Override
    public final String toString() {
        return "Enemy level:" + level + "" + key;
    }
}

/*
 * SurfaceView that owns the bubble game's sprite list and physics stage. GameInitThread builds the
 * cannon and world, and GameLoopThread draws and updates the list. Callers add or pop enemy
 * bubbles from server JSON. A touch fires a bullet from the cannon toward the finger; shots are
 * rate-limited and gated by the bullet count. Every accepted tap broadcasts a fire intent. The
 * static size and gun fields are set in onSizeChanged and during cannon setup.
 */
package com.ixrozo.bubble.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixrozo.bubble.R;
import com.ixrozo.bubble.a.Bubble;
import com.ixrozo.bubble.a.Cannon;
import com.ixrozo.bubble.a.Enemy;
import com.ixrozo.bubble.a.PhysicsThread;
import com.ixrozo.bubble.a.Sprite;
import com.ixrozo.bubble.net.GameSocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class GameView extends SurfaceView {
    public static int gunX;

    public static int gunOffsetY;
    /**
     * Static, so the value is shared across instances. It is set in onSizeChanged and read when
     * the cannon and world are set up.
     */
    public static int height;
    public static int width;
    PhysicsThread stage;
    Cannon cannon;
    long lastFrameTime;
    /**
     * Frames per second, written by the loop thread about every 500 ms.
     */
    float fps = 1.0f;
    /**
     * Shared with the physics stage and the loop thread. It is re-sorted by life whenever a sprite
     * is added here or by GameInitThread.
     */
    List sprites = new ArrayList();
    SurfaceHolder holder;
    /**
     * The socket that the one-time world setup was last done for; GameInitThread compares against
     * it to skip repeat setup.
     */
    GameSocket gameData;
    private Bitmap bulletBitmap;
    GameLoopThread loopThread;
    Context context;
    private int bulletCount;
    private long lastFireTime;

    public GameView(Context context, AttributeSet as) {
        super(context, as);
        // Draws above the window with a transparent format, so the layout beneath shows through
        // cleared pixels.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.context = context;

        bulletBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sp_bullet_small);

        //创建当前游戏精灵管理者实例
        stage = new PhysicsThread(sprites);
        // Kept for the loop thread's lockCanvas and unlockCanvasAndPost calls.
        holder = getHolder();
    }


    private void addSprite(Sprite sprite) {
        sprites.add(sprite);
        Collections.sort(sprites, new BubbleOrderComparator(this));
    }


    public final int getBulletCount() {
        return bulletCount;
    }


    /**
     * If an existing enemy is the same kind as the parsed one, that enemy is re-initialised from
     * the JSON and returned, and the new object is dropped. Otherwise the new enemy is added and
     * sorted in. Returns null when Enemy.create gives null.
     */
    public final Enemy addBubble(JSONObject jsonData) {
        Enemy bubble = Enemy.create(context, jsonData);
        if (bubble != null) {
            for (Object obj : sprites) {
                Sprite sprite = (Sprite) obj;
                if (sprite instanceof Enemy) {
                    Enemy existing = (Enemy) sprite;
                    if (existing.isSameKind(bubble)) {
                        existing.initFromJson(jsonData);
                        return existing;
                    }
                }
            }
            this.addSprite(bubble);
            return bubble;
        }
        return null;
    }

    public final void setBulletCount(int bulletCount) {
        this.bulletCount = bulletCount;
    }

    public final void startGame(GameSocket gameData) {
        new GameInitThread(this, gameData).start();
    }


    /**
     * 销毁 key 对应的气球
     *
     * @param key 气球key
     */
    public final void popBubbles(String key) {
        // A null or empty key pops nothing. Every enemy whose key matches is only marked
        // destroyed; the loop thread removes it on its next pass and plays the reward sound.
        if (!TextUtils.isEmpty(key)) {
            for (int index = 0; index < sprites.size(); index++) {
                Sprite s = (Sprite) sprites.get(index);
                if (s instanceof Enemy) {
                    Enemy enemy = (Enemy) s;
                    if (key.equals(enemy.getKey())) {
                        enemy.destroy();
                    }
                }
            }
        }
    }

    /**
     * Needs the cannon, which exists only after GameInitThread's setup has run.
     */
    public final void setGunInfo(String title, int gunLevel) {
        cannon.setTitle(title);
        cannon.setLevel(gunLevel);
    }

    /**
     * 终止游戏，清除气球
     */
    public final void stopGame() {
        // Walks backwards so removing an enemy does not skip the next sprite. Sprites that are not
        // Enemy instances stay in the list.
        int i = sprites.size() - 1;
        do {
            if (i < 0) {
                break;
            }
            Sprite sprite = (Sprite) sprites.get(i);
            if (sprite instanceof Enemy) {
                sprite.destroy();
                sprites.remove(i);
            }
            i--;
        } while (true);
        try {
            // Only flags the loop to end and does not wait, so the old thread may still finish a
            // frame after this returns.
            if (loopThread != null)
                loopThread.stopped = true;
        } catch (Exception exception) {
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        String sizeInfo = "size changed w = " + w + ", h = " + h;
        //以计算所有位置为基准
        width = w;
        height = h;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //炮弹发射间隔时间
            if (System.currentTimeMillis() - lastFireTime > 250) {
                lastFireTime = System.currentTimeMillis();
                //create bullet
                if (cannon != null) {
                    try {
                        if (bulletCount > 0) {
                            // -404 marks "no angle". It remains only when the touch is at or below
                            // the cannon's y; the tap is then consumed with no bullet and no
                            // broadcast.
                            float gunAngle = -404f;
                            float horizontalGap = this.cannon.getX() - x;
                            float verticalGap = this.cannon.getY() - y;
                            if (verticalGap > 0f) {
                                // Degrees from vertical, negated: a touch straight above gives 0.
                                // A touch 100 px right and 100 px above gives atan2(-100, 100) =
                                // -45°, which is negated to 45.
                                gunAngle = (float) (-(Math.atan2(horizontalGap, verticalGap) * 180D) / Math.PI);
                                String moveInfo = "gun move:" + gunAngle;

                                cannon.setAngle(gunAngle);
                            }
                            if (gunAngle == -404F) {
                                return true;
                            }
                            Bubble bullet = new Bubble(this.bulletBitmap, this.cannon.getX(), this.cannon.getY());
                            bullet.setAngle(gunAngle);
                            addSprite(bullet);

                        }
                        // Sent for every accepted tap while the cannon exists, including when
                        // bulletCount is 0.
                        Intent intent = new Intent("fire");
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("GameView", "fire exception:" + e.toString());
                    }
                }
            }
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}

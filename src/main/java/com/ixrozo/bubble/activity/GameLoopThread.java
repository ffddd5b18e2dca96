/*
 * Runs the frame loop for a GameView until its stopped flag is set. Each frame steps the physics
 * stage and draws the world debug data and every sprite. It then removes destroyed sprites with a
 * reward sound, updates the rest, and sleeps to aim at about 16 ms per frame. On exit it clears
 * the surface once; any exception ends the loop and is only logged.
 */
package com.ixrozo.bubble.activity;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.Log;

import com.ixrozo.bubble.a.SoundManager;
import com.ixrozo.bubble.a.Sprite;

final class GameLoopThread extends Thread {
    /**
     * Set by GameView.stopGame from another thread and checked once at the top of each frame, so
     * the current frame finishes first.
     */
    boolean stopped;
    final GameView gameView;

    GameLoopThread(GameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public final void run() {
        long now = 0L;
        try {
            do {
                if (stopped) break;
                now = System.currentTimeMillis();
                gameView.stage.step();
                Canvas canvas = gameView.holder.lockCanvas();
                if (canvas != null) {
                    // Clears to fully transparent, because the view uses a transparent format
                    // drawn on top.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    if (gameView.stage.getWorld() != null) {
                        gameView.stage.getWorld().drawDebugData();
                    }
                    for (int index = 0; index < gameView.sprites.size(); index++) {
                        ((Sprite) gameView.sprites.get(index)).draw(canvas);
                    }

                    gameView.holder.unlockCanvasAndPost(canvas);
                }
                // Walks backwards so that removing an index does not shift sprites not yet
                // visited.
                for (int index = gameView.sprites.size() - 1; index >= 0; index--) {
                    Sprite sprite = (Sprite) gameView.sprites.get(index);
                    if (sprite.isDestroyed()) {
                        gameView.sprites.remove(index);
                        SoundManager.getInstance().playReward();
                    } else {
                        sprite.update();
                    }
                }

                long cost = System.currentTimeMillis() - now;
                if (cost < 16L) {
                    Thread.sleep(16L - cost);
                }
                long frameEnd = System.currentTimeMillis();
                if (frameEnd - gameView.lastFrameTime > 500L) {
                    gameView.lastFrameTime = frameEnd;
                    // Uses this frame's time only and refreshes at most about every 500 ms. For
                    // example, a frame that took 20 ms including sleep gives 1000 / 20 = 50.
                    gameView.fps = 1000L / (frameEnd - now);
                }
            } while (true);
            Canvas canvas = gameView.holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                gameView.holder.unlockCanvasAndPost(canvas);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GameView", "update exception:" + e.toString());
        }
    }
}

/*
 * Prepares a GameView for a session on a background thread, then restarts its render loop. The
 * one-time setup (cannon sprite, physics world and contact listener) runs only when the socket
 * differs from the one stored last time. Every run then stops the current game and starts a new
 * GameLoopThread.
 */
package com.ixrozo.bubble.activity;

import com.ixrozo.bubble.a.Cannon;
import com.ixrozo.bubble.a.ContactListener;
import com.ixrozo.bubble.net.GameSocket;

import java.util.Collections;

final class GameInitThread extends Thread {
    final GameView gameView;
    private final GameSocket gameSocket;

    GameInitThread(GameView gameView, GameSocket gameSocket) {
        this.gameView = gameView;
        this.gameSocket = gameSocket;
    }

    @Override
    public final void run() {
        if (this.gameView.gameData != this.gameSocket) {
            this.gameView.gameData = this.gameSocket;
            //create gun and add it to sprites manager,cause we use it to control bullet fire move angle
            this.gameView.cannon = new Cannon(this.gameView.context);
            this.gameView.cannon.setX(GameView.width / 2);
            // Centres the cannon horizontally, half a gun height above the bottom edge. For
            // example, width 1080, height 1920 and gun height 200 give (540, 1820).
            this.gameView.cannon.setY(GameView.height - this.gameView.cannon.getGunHeight() / 2f);
            this.gameView.cannon.resetLife();
            this.gameView.cannon.hide();
            this.gameView.sprites.add(this.gameView.cannon);
            Collections.sort(this.gameView.sprites, new BubbleOrderComparator(this.gameView));

            GameView.gunX = GameView.width;
            GameView.gunOffsetY = GameView.height - (int) this.gameView.cannon.getGunHeight();
            this.gameView.stage.createWorld(GameView.width, GameView.height);
            this.gameView.stage.getWorld().setContactListener(new ContactListener(gameSocket));
        }
        // stopGame flags the previous loop before the new one is created, so the old thread ends
        // at its next check.
        this.gameView.stopGame();
        this.gameView.loopThread = new GameLoopThread(gameView);
        this.gameView.loopThread.start();
    }
}

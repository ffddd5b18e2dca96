package com.ixrozo.bubble.activity;

import com.ixrozo.bubble.a.Sprite;

import java.util.Comparator;

final class BubbleOrderComparator
        implements Comparator {
    final GameView gameView;

    BubbleOrderComparator(GameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Sprite bubble1 = (Sprite) lhs;
        Sprite bubble2 = (Sprite) rhs;
        return Integer.valueOf(bubble1.getLife()).compareTo(Integer.valueOf(bubble2.getLife()));
    }
}

/*
 * Orders sprites by ascending life value. The loop draws in list order, so after sorting,
 * lower-life sprites are drawn first and higher ones on top.
 */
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
        Sprite first = (Sprite) lhs;
        Sprite second = (Sprite) rhs;
        return Integer.valueOf(first.getLife()).compareTo(Integer.valueOf(second.getLife()));
    }
}

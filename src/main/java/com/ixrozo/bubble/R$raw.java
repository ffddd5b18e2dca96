/*
 * Holds int constants for four raw music resources: background, bomb, fire and reward.
 */
package com.ixrozo.bubble;

public final class R$raw {
    public static final int music_bg=0x7f050002;
    public static final int music_bomb=0x7f050003;
    public static final int music_fire=0x7f050004;
    public static final int music_reward=0x7f050005;
}

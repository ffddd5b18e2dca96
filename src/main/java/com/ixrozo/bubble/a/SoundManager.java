/*
 * Lazily created singleton holding one SoundPool of up to 10 streams on the music stream.
 * loadSounds must run before the play methods, since the sound ids stay 0 until then. release
 * frees the pool and clears the instance, so the next getInstance builds a new one.
 */
package com.ixrozo.bubble.a;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.ixrozo.bubble.R;

public final class SoundManager {

    private static SoundManager instance;

    private final int MSG_RELEASE = 111;

    private SoundPool soundPool;

    private int bgMusicId;
    private int bombSoundId;
    private int fireSoundId;
    private int rewardSoundId;

    private Handler handler;


    private SoundManager() {
        // A Handler built without a Looper binds to the calling thread's Looper, so the first
        // getInstance call must come from a thread that has one.
        handler = new SoundHandler(this);
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    }

    private int play(int soundId) {
        String message = "play sound:" + soundId;
        // Plays at full volume on both channels, with priority 0, no loop and normal rate, and
        // returns the stream id.
        return soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public final void loadSounds(Context context) {
        bgMusicId = soundPool.load(context, R.raw.music_bg, 1);
        bombSoundId = soundPool.load(context, R.raw.music_bomb, 1);
        fireSoundId = soundPool.load(context, R.raw.music_fire, 1);
        rewardSoundId = soundPool.load(context, R.raw.music_reward, 1);
    }

    public final void release() {
        try {
            soundPool.release();
            instance = null;
        } catch (Exception e) {

        }
    }

    public final void playFire() {
        play(fireSoundId);
    }

    public final void playReward() {
        play(rewardSoundId);
    }

    public final void playBomb() {
        play(bombSoundId);
    }
}

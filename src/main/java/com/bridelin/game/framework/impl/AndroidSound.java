/*
 * Plays one loaded sound by its pool id, at the same volume on both channels.
 */
package com.bridelin.game.framework.impl;

import android.media.SoundPool;

import com.bridelin.game.framework.Sound;

public class AndroidSound implements Sound {
    private final SoundPool soundPool;
    private final int soundId;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        // Priority 0, no loop and rate 1 play the sound once at normal speed; volume runs from 0
        // to 1.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    @Override
    public void dispose() {
        soundPool.unload(soundId);
    }
}

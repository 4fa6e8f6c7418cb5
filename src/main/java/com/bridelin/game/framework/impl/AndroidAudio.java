/*
 * Gives the game music tracks and short sounds from asset files, and turns any failed load into an
 * unchecked exception that names the file. The constructor points the volume keys at the music
 * stream and sets up one pool that every sound made here plays through.
 */
package com.bridelin.game.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bridelin.game.framework.Audio;
import com.bridelin.game.framework.Music;
import com.bridelin.game.framework.Sound;

import java.io.IOException;

/**
 * Music streams through a MediaPlayer each track; sounds are loaded into one SoundPool. Both read
 * the app's assets, and both keep their own copy of the asset's descriptor.
 */
public class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // The pool plays at most 20 sounds at once on the music stream; the last argument is the
        // sample-rate quality, and 0 takes the default.
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public Music newMusic(String file) {
        // The descriptor is closed when this block ends, which is after AndroidMusic has set it as
        // its player's source and prepared the track.
        try (AssetFileDescriptor descriptor = assets.openFd(file)) {
            return new AndroidMusic(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + file + "'", e);
        }
    }

    @Override
    public Sound newSound(String file) {
        try (AssetFileDescriptor descriptor = assets.openFd(file)) {
            // load returns the id that AndroidSound later plays and unloads by; the second
            // argument is the load priority.
            return new AndroidSound(soundPool, soundPool.load(descriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + file + "'", e);
        }
    }
}

/*
 * Wraps one MediaPlayer for a single asset track and keeps an isPrepared flag beside it. The
 * player allows start only after prepare, and it needs prepare again after stop. The methods that
 * read or change the flag are synchronized, so they agree on its state.
 */
package com.bridelin.game.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.bridelin.game.framework.Music;

import java.io.IOException;

/**
 * A track is prepared once it is loaded. pause keeps the position; resetPosition rewinds it, so the
 * next play starts from the beginning; after stop, play prepares the track again.
 */
public class AndroidMusic implements Music {
    private final MediaPlayer mediaPlayer;
    private boolean isPrepared;

    public AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
        mediaPlayer = new MediaPlayer();
        // The offset and length pick this track out of the app's packed assets, so the player
        // reads only that file's bytes.
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                descriptor.getLength());
        // prepare runs synchronously, so loading blocks until the track is ready, and a failure
        // reaches AndroidAudio as an IOException.
        mediaPlayer.prepare();
        isPrepared = true;
    }

    @Override
    public synchronized void play() {
        // A call while the track is playing does nothing; it doesn't restart the track.
        if (mediaPlayer.isPlaying())
            return;
        try {
            if (!isPrepared) {
                mediaPlayer.prepare();
                isPrepared = true;
            }
            mediaPlayer.start();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't prepare music", e);
        }
    }

    @Override
    public synchronized void stop() {
        if (isPrepared) {
            // After stop the player needs prepare before it can start again, and the cleared flag
            // tells play to do that.
            mediaPlayer.stop();
            isPrepared = false;
        }
    }

    @Override
    public synchronized void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public synchronized void resetPosition() {
        // seekTo is only valid on a prepared player, so a stopped track is left as it is.
        if (isPrepared)
            mediaPlayer.seekTo(0);
    }

    @Override
    public synchronized boolean isStopped() {
        return !isPrepared;
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public synchronized void dispose() {
        // stop runs first so the flag reads stopped; after release this object must not be used
        // again.
        stop();
        mediaPlayer.release();
    }
}

/*
 * Plays one asset through an Android MediaPlayer that is prepared synchronously in the
 * constructor, so play can start at once.
 */
package com.torretix.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.torretix.framework.Music;

import java.io.IOException;

public class AndroidMusic implements Music {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        // The offset and length pick this asset's bytes out of the app's packed asset file.
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        mediaPlayer.prepare();
    }

    @Override
    public void play() {
        // Guarded so that repeated play or pause calls leave a player that is already playing or
        // paused as it is.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        // The same value is used for the left and right channels.
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void dispose() {
        mediaPlayer.release();
    }
}

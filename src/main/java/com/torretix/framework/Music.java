/*
 * Controls one loaded piece of music: playback, looping, volume and release.
 */
package com.torretix.framework;

public interface Music {
    void play();

    void pause();

    void stop();

    boolean isPlaying();

    void setLooping(boolean looping);

    void setVolume(float volume);

    void dispose();
}

/*
 * Opens music from the app's assets through the AssetManager and wraps it in an AndroidMusic
 * player.
 */
package com.torretix.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.torretix.framework.Audio;
import com.torretix.framework.Music;

import java.io.IOException;

public class AndroidAudio implements Audio {
    private final AssetManager assets;

    public AndroidAudio(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public Music createMusic(String assetName) {
        // The descriptor is closed once the constructor returns or throws; an IOException from
        // opening or preparing surfaces as an unchecked exception naming the asset.
        try (AssetFileDescriptor assetDescriptor = assets.openFd(assetName)) {
            return new AndroidMusic(assetDescriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + assetName + "'", e);
        }
    }
}

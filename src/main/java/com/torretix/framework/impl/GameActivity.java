/*
 * Builds the game's parts once in onCreate around one frame buffer sized to the display. It then
 * relays lifecycle calls: on resume the screen goes first and then the loop, and on pause the loop
 * goes first. Subclasses supply the screen through createScreen and implement the rest of Game.
 */
package com.torretix.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torretix.framework.Audio;
import com.torretix.framework.Game;
import com.torretix.framework.Graphics;
import com.torretix.framework.Input;
import com.torretix.framework.Screen;
import com.torretix.framework.Storage;
import com.torretix.framework.implementation.Device;

import ads.Interstitial;

/**
 * Activity that holds the game: it makes the frame buffer and the framework's parts, then the
 * screen, and runs the game loop on the render view.
 */
public abstract class GameActivity extends Activity implements Game {
    private AndroidRenderView renderView;
    private Graphics graphics;
    private Input input;
    private Audio audio;
    private Storage storage;
    private Screen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screens read the device's size in their static fields, so it is set up first
        Device.setUp(this);
        Bitmap frameBuffer = Bitmap.createBitmap(Device.getScreenWidth(), Device.getScreenHeight(),
                Bitmap.Config.RGB_565);

        // The render view, graphics and input share the frame buffer: screens draw into it, the
        // loop shows it, and input scales touches by its size.
        renderView = new AndroidRenderView(this, this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        input = new AndroidInput(renderView, frameBuffer);
        audio = new AndroidAudio(getAssets());
        storage = new AndroidStorage(this);
        // The screen is created last, after every part it can reach through this Game exists.
        screen = createScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the loop first waits for the game thread to end, so the last update and present
        // finish before the screen pauses or is disposed.
        renderView.pause();
        screen.pause();

        // Disposal happens only when the activity is going away, not on an ordinary pause.
        if (isFinishing()) {
            screen.dispose();
        }
    }

    public abstract Screen createScreen();

    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    public Audio getAudio() {
        return audio;
    }

    @Override
    public Storage getStorage() {
        return storage;
    }

    public void showAd() {
        Interstitial.show(this);
    }
}

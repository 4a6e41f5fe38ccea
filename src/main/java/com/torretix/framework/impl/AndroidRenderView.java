/*
 * Starts the game-loop thread once the activity is resumed and the surface exists, and stops and
 * joins it when either ends; the synchronized entry points guard both flags and the thread
 * reference. Each pass times the frame, lets the current screen update and present into the frame
 * buffer, then stretches that buffer over the surface.
 */
package com.torretix.framework.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torretix.framework.Screen;

/**
 * Runs the game loop on its own thread while the activity is resumed and the surface exists:
 * update, then present, then the frame buffer shown scaled to the surface.
 */
public class AndroidRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    private final GameActivity game;
    private final Bitmap frameBuffer;
    private Thread gameThread;
    private volatile boolean running;
    private boolean resumed;
    private boolean surfaceExists;

    public AndroidRenderView(Context context, GameActivity game, Bitmap frameBuffer) {
        super(context);
        this.game = game;
        this.frameBuffer = frameBuffer;
        getHolder().addCallback(this);
    }

    public synchronized void resume() {
        resumed = true;
        startLoop();
    }

    public synchronized void pause() {
        resumed = false;
        stopLoop();
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        surfaceExists = true;
        startLoop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        surfaceExists = false;
        stopLoop();
    }

    private void startLoop() {
        // Whichever of resume or surfaceCreated comes second starts the thread; the null check
        // keeps a second thread from starting.
        if (resumed && surfaceExists && gameThread == null) {
            running = true;
            gameThread = new Thread(this);
            gameThread.start();
        }
    }

    private void stopLoop() {
        // running is volatile, so the loop sees false at its next check; the join then waits out
        // the frame in progress, and since run takes no lock, the join cannot wait on itself.
        running = false;
        if (gameThread != null) {
            try {
                gameThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            gameThread = null;
        }
    }

    @Override
    public void run() {
        long startTime = System.nanoTime();
        while (running) {
            // This is the time in seconds since the previous pass: 16,666,667 ns gives about
            // 0.0167.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();

            Screen screen = game.getCurrentScreen();
            screen.update(deltaTime);
            screen.present(deltaTime);

            Canvas canvas = getHolder().lockCanvas();
            // lockCanvas can return null, and that frame is then not posted.
            if (canvas != null) {
                canvas.drawBitmap(frameBuffer, null, getHolder().getSurfaceFrame(), null);
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }
}

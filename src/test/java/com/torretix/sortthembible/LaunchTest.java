/*
 * Checks the first launch: the theme song looping, the instruction pages and their colours,
 * touches arriving in frame-buffer pixels, and the real game loop handling touches only while the
 * activity is resumed and the surface exists.
 */
package com.torretix.sortthembible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;

import java.io.FileOutputStream;
import java.time.Duration;

public class LaunchTest extends GameTest {
    @Test
    public void startsWithThemeSongAndInstructionsThenReachesThemeChooser() throws Exception {
        launch();
        assertTrue(SortGame.music.isPlaying());
        // The one-second song goes round again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(SortGame.music.isPlaying());

        // The instructions' background, with the gold title and text on it
        assertTrue(shows(0xFF1B2440, 5, 100));
        assertTrue(shows(GameView.goldColor, new Rect(100, 10, 380, 45)));
        assertTrue(shows(GameView.goldColor, new Rect(20, 340, 460, 380)));
        // For a look at what the player sees
        try (FileOutputStream out = new FileOutputStream("target/instructions.png")) {
            game.getGraphics().getFrameBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Next shows the sound and sort buttons explained; its touch is taken once
        touch(240, 600);
        frame();
        assertTrue(shows(0xFF2E9E44, 3, 3));
        assertTrue(shows(0xFF1565C0, 143, 3));

        // I understand: the blue and purple swatches
        touch(240, 600);
        assertTrue(shows(0xFF6DD0F7, 100, 300));
        assertTrue(shows(PURPLE, 360, 300));
    }

    @Test
    public void touchesAreScaledToTheFrameBuffer() {
        launch();
        // The view is laid out at half the 480x800 buffer, so the touch at 120, 300 scales to 240,
        // 600, which is where Next lies on the instructions.
        renderView().layout(0, 0, 240, 400);
        touch(120, 300);
        assertEquals(GameView.GameState.ShowingExraInstructions, screen.state);
    }

    @Test
    public void gameLoopRunsWhileResumedAndTheSurfaceExists() throws Exception {
        launch();
        // Until surfaceCreated is called the loop does not run, so this touch just waits in the
        // input queue.
        renderView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 600, 0));
        Thread.sleep(100);
        assertEquals(GameView.GameState.ShowingInstructions, screen.state);

        SurfaceView view = (SurfaceView) renderView();
        ((SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
        // The loop thread now takes the queued touch; waitFor polls up to 300 times, 10 ms apart,
        // which is about three seconds.
        waitFor(() -> screen.state == GameView.GameState.ShowingExraInstructions);
        assertEquals(GameView.GameState.ShowingExraInstructions, screen.state);

        controller.pause();
        renderView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 600, 0));
        Thread.sleep(100);
        // Pausing joined the loop thread, so the second touch stays queued and exactly one event
        // is left.
        assertEquals(1, game.getInput().getTouchEvents().size());
    }
}

package com.torretix.sortthembible;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Plays SortGame as a player would: touches on its view, frames stepped as the game loop steps
 * them, and what shows read from the frame buffer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
    // GameView's fixed layout on the 480x800 screen
    static final int BUTTON_X = 180; // Start, Next, Restart, Resume and Start Over
    static final int QUIT_X = 300;
    static final int BUTTON_Y = 533;
    static final int RATE_Y = 608;
    static final int SHARE_Y = 683;
    static final int PURPLE = 0xFF9966FF;

    ActivityController<SortGame> controller;
    SortGame game;
    GameView screen;

    @Before
    public void tellMediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.torretix.sortthembible", Context.MODE_PRIVATE);
    }

    /**
     * A new launch, as after the process has ended: the static tile list starts empty. (GameView
     * is first loaded by the launch, once the device's size is known.)
     */
    void launch() {
        controller = Robolectric.buildActivity(SortGame.class).setup();
        game = controller.get();
        GameView.tiles.clear();
        screen = (GameView) game.getCurrentScreen();
        frame();
    }

    void frame() {
        game.getCurrentScreen().update(1 / 60f);
        game.getCurrentScreen().present(1 / 60f);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    View renderView() {
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    void touch(int x, int y) {
        View view = renderView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    /**
     * Next, then I understand.
     */
    void toThemeChooser() {
        touch(240, 600);
        touch(240, 600);
    }

    /**
     * The theme chooser, then the purple theme.
     */
    void toLevelSelection() {
        toThemeChooser();
        touch(360, 300);
    }

    Point levelButton(int number) {
        int unlocked = (int) field("unlockedLevel");
        int top = unlocked < 2 || unlocked >= 47 ? 55 : 5;
        return new Point(39 + 80 * ((number - 1) % 6), top + 35 + 75 * ((number - 1) / 6));
    }

    void touchLevel(int number) {
        Point button = levelButton(number);
        touch(button.x, button.y);
    }

    /**
     * From the level selection: the level's ready screen, Start, and the 48 frames in which the
     * curtain opens.
     */
    void startLevel(int number) {
        touchLevel(number);
        touch(BUTTON_X, BUTTON_Y);
        frames(48);
    }

    WordBall nextTile() {
        WordBall next = GameView.tiles.get(0);
        for (WordBall tile : GameView.tiles) {
            if (tile.getRank() < next.getRank()) next = tile;
        }
        return next;
    }

    void touchNextTile() {
        WordBall next = nextTile();
        touch(next.bounds.centerX(), next.bounds.centerY());
    }

    /**
     * Touches a tile out of order where no other tile lies; one other than the last one touched.
     */
    void touchWrongTile() {
        while (true) {
            for (WordBall tile : GameView.tiles) {
                Point spot = freeSpot(tile);
                if (tile != nextTile() && tile.getRank() != (int) field("selectedRank") && spot != null) {
                    touch(spot.x, spot.y);
                    return;
                }
            }
            frame();
        }
    }

    // A point well inside the tile, clear of the others and of the sound and sort toggles
    private Point freeSpot(WordBall tile) {
        for (int y = Math.max(tile.bounds.top + 5, 40); y < tile.bounds.bottom - 5; y += 4) {
            for (int x = tile.bounds.left + 5; x < tile.bounds.right - 5; x += 4) {
                boolean free = x > 5 && x < 475;
                for (WordBall other : GameView.tiles) {
                    Rect around = new Rect(other.bounds);
                    around.inset(-5, -5);
                    free &= other == tile || !around.contains(x, y);
                }
                if (free) return new Point(x, y);
            }
        }
        return null;
    }

    /**
     * Touches the tiles in order, then steps the frame in which the level counts as completed.
     */
    void clearLevel() {
        while (!GameView.tiles.isEmpty()) touchNextTile();
        frame();
    }

    /**
     * On the level-completed screen: a touch clear of the buttons, then the frames in which the
     * stars drop 200 px and land.
     */
    void dropStars() {
        touch(240, 760);
        frames(100);
    }

    Object field(String name) {
        try {
            Field field = GameView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void setField(String name, Object value) {
        try {
            Field field = GameView.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(screen, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True where the frame buffer has this colour (to RGB565's precision) at x, y.
     */
    boolean shows(int color, int x, int y) {
        int pixel = game.getGraphics().getFrameBuffer().getPixel(x, y);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 16
                && Math.abs(Color.green(pixel) - Color.green(color)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
    }

    /**
     * True where some pixel of the area has this colour, as text drawn in it does.
     */
    boolean shows(int color, Rect area) {
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                if (shows(color, x, y)) return true;
            }
        }
        return false;
    }

    /**
     * Lets the main looper run what the game's threads post to it, until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean processKilled() {
        return ShadowProcess.wasKilled(Process.myPid());
    }
}

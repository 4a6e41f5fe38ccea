/*
 * Plays through levels with progress seeded in the saved preferences. It checks swatch
 * backgrounds, locked-level toasts, the hint row, the ready screen, scoring, the loss of lives and
 * stars, tile movement, the toggles, what completion saves, and game over. Every test launches
 * afresh, so each one starts with the static tile list empty.
 */
package com.torretix.sortthembible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PlayingTest extends GameTest {
    /**
     * The hint row's colour, sampled at 34, 712.
     */
    private static final int INFO_BLUE = 0xFF29B6F6;

    private long vibration() {
        // Returns the duration in ms of the last vibration that the shadow Vibrator recorded.
        return shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds();
    }

    @Test
    public void eachSwatchGivesItsBackground() {
        launch();
        toThemeChooser();
        // 100, 300 is the blue swatch; toLevelSelection takes the purple one at 360, 300.
        touch(100, 300);
        assertEquals(GameView.GameState.ShowingLevelSelection, screen.state);
        assertTrue(shows(0xFF6DD0F7, 400, 780));

        launch();
        toLevelSelection();
        assertTrue(shows(PURPLE, 400, 780));
    }

    @Test
    public void unlockedLevelOpensItsLessonLockedOneSaysWhichToFinish() throws Exception {
        launch();
        toLevelSelection();
        // With fresh preferences level 3 is locked, so touching it gives a toast; the toast goes
        // through the main looper, which waitFor idles.
        touchLevel(3);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("3 - The Four Rivers in Eden.\nFinish level 1 first", ShadowToast.getTextOfLatestToast());
        assertEquals(GameView.GameState.ShowingLevelSelection, screen.state);

        touchLevel(1);
        assertEquals(GameView.GameState.Ready, screen.state);
        assertEquals(1, field("levelIndex"));
    }

    @Test
    public void hintRowShowsWithTwoToFortySixLevelsUnlocked() {
        // An unlocked count of 2 lies within 2 to 46, so the hint row shows, and levelButton uses
        // a grid top of 5 instead of 55.
        preferences().edit().putInt("UNLOCKED_LEVELS_KEY", 2).commit();
        launch();
        toLevelSelection();
        assertTrue(shows(INFO_BLUE, 34, 712));
        assertTrue(shows(GameView.goldColor, new Rect(80, 680, 480, 710)));

        preferences().edit().putInt("UNLOCKED_LEVELS_KEY", 47).commit();
        launch();
        toLevelSelection();
        assertFalse(shows(INFO_BLUE, new Rect(0, 650, 480, 800)));
    }

    @Test
    public void readyScreenShowsTheLessonThenStartsOrQuits() {
        launch();
        toLevelSelection();
        touchLevel(1);
        assertTrue(shows(GameView.goldColor, new Rect(100, 10, 380, 45)));
        // The reference, on two lines under the title
        assertTrue(shows(Color.WHITE, new Rect(5, 50, 475, 80)));
        assertTrue(shows(Color.WHITE, new Rect(5, 90, 475, 115)));
        assertTrue(shows(0xFF43A047, 240, 400));
        touch(BUTTON_X, BUTTON_Y);
        assertEquals(GameView.GameState.Running, screen.state);

        launch();
        toLevelSelection();
        touchLevel(1);
        touch(QUIT_X, BUTTON_Y);
        assertTrue(processKilled());
    }

    @Test
    public void rightTileScoresWrongTileCostsLifePointsAndStar() {
        // Seeding 3 unlocked levels lets level 4 be started, which has 3 tiles and begins with a
        // score of 100.
        preferences().edit().putInt("UNLOCKED_LEVELS_KEY", 3).putInt("score", 100).commit();
        launch();
        toLevelSelection();
        startLevel(4);
        assertEquals(4, field("lives"));
        // Lives, the timer bar and the score line
        assertTrue(shows(GameView.goldColor, new Rect(200, 15, 280, 40)));
        assertTrue(shows(Color.MAGENTA, new Rect(370, 12, 470, 32)));
        assertTrue(shows(Color.WHITE, new Rect(20, 690, 460, 710)));

        // The lowest-ranked tile is the right one; once touched it is removed, and Math.max keeps
        // the sampled x on the bitmap when the tile reaches past the left edge.
        WordBall first = nextTile();
        touchNextTile();
        assertFalse(GameView.tiles.contains(first));
        // One right tile gives 100 + 5 = 105 and a 25 ms buzz.
        assertEquals(105, field("score"));
        assertEquals(25, vibration());
        // The highlight, in the tile's colour, where the tile was
        assertTrue(shows(first.getColor(), Math.max(0, first.bounds.left + 3), first.bounds.top + 3));

        touchWrongTile();
        // A wrong touch costs a life, takes back 5 points (105 - 5 = 100) and a star, and removes
        // no tile, so 3 tiles less the right one leaves 2.
        assertEquals(3, field("lives"));
        assertEquals(100, field("score"));
        assertEquals(4, field("starRating"));
        assertEquals(2, GameView.tiles.size());
    }

    @Test
    public void tilesMoveAndBounceInsideThePlayArea() {
        launch();
        toLevelSelection();
        startLevel(1);
        List<Rect> before = new ArrayList<>();
        for (WordBall tile : GameView.tiles) before.add(new Rect(tile.bounds));
        // 300 frames first let the tiles move away from their starting places; the next 200 are
        // each checked against the play area, with 4 px of slack across, so 0 to 480 becomes -4 to
        // 484.
        frames(300);
        for (int frame = 0; frame < 200; frame++) {
            frame();
            for (WordBall tile : GameView.tiles) {
                // A tile turns back on the frame after it has crossed the edge
                assertTrue(tile.bounds.toString(), tile.bounds.left >= -4 && tile.bounds.right <= 484);
                assertTrue(tile.bounds.toString(), tile.bounds.top >= 44 && tile.bounds.bottom <= 686);
            }
        }
        // No tile is touched, so the list keeps its order and each tile is compared with its own
        // start.
        for (int i = 0; i < before.size(); i++) {
            assertFalse(before.get(i).equals(GameView.tiles.get(i).bounds));
        }
    }

    @Test
    public void soundAndSortTogglesSwapTheirIcons() throws Exception {
        launch();
        toLevelSelection();
        startLevel(1);
        // 16, 16 is the sound toggle and 66, 16 the sort toggle; the first sort orders the tiles
        // longest text first, and the second orders them shortest first.
        touch(16, 16);
        assertFalse(SortGame.music.isPlaying());
        assertTrue(shows(0xFFC62828, 3, 3));
        touch(66, 16);
        assertTrue(shows(0xFFEF6C00, 53, 3));
        for (int i = 1; i < GameView.tiles.size(); i++) {
            assertTrue(GameView.tiles.get(i - 1).getText().length() >= GameView.tiles.get(i).getText().length());
        }

        // A second touch within a second is taken for the same one
        Thread.sleep(1100);
        touch(16, 16);
        assertTrue(SortGame.music.isPlaying());
        assertTrue(shows(0xFF2E9E44, 3, 3));
        touch(66, 16);
        assertTrue(shows(0xFF1565C0, 53, 3));
        for (int i = 1; i < GameView.tiles.size(); i++) {
            assertTrue(GameView.tiles.get(i - 1).getText().length() <= GameView.tiles.get(i).getText().length());
        }
    }

    @Test
    public void completedLevelSavesProgressAndUnlocksTheNext() {
        launch();
        toLevelSelection();
        startLevel(1);
        clearLevel();
        assertEquals(GameView.GameState.LevelCompleted, screen.state);
        // 35 for the tiles, the win bonus of 35 and up to 35 for the time left
        int score = preferences().getInt("score", 0);
        assertTrue(score > 70 && score <= 105);
        assertEquals(score, preferences().getInt("highest_score", 0));
        // Progress is saved as next level 2 with an unlocked count of 1, which opens level 2 in
        // the selection below.
        assertEquals(2, preferences().getInt("level", 0));
        assertEquals(1, preferences().getInt("UNLOCKED_LEVELS_KEY", 0));

        // The stars wait for a touch; the Next button shows once they have landed
        frames(120);
        // Without a touch, 120 frames leave out the Next button's grey.
        assertFalse(shows(Color.DKGRAY, 140, 505));
        dropStars();
        assertTrue(shows(GameView.goldColor, 240, 310));
        assertTrue(shows(Color.DKGRAY, 140, 505));

        touch(BUTTON_X, BUTTON_Y);
        assertEquals(GameView.GameState.ShowingLevelSelection, screen.state);
        touchLevel(2);
        assertEquals(GameView.GameState.Ready, screen.state);
        assertEquals(2, field("levelIndex"));
    }

    @Test
    public void gameOverWhenLivesOrTimeRunOutThenRestartOrQuit() {
        preferences().edit().putInt("UNLOCKED_LEVELS_KEY", 3).putInt("score", 100).commit();
        launch();
        toLevelSelection();
        startLevel(4);
        // Four wrong touches use up all 4 lives; one more frame moves the state to GameOver.
        for (int i = 0; i < 4; i++) touchWrongTile();
        frame();
        assertEquals(GameView.GameState.GameOver, screen.state);
        // 20 lost on the wrong touches, then the penalty of 5 a tile
        assertEquals(65, preferences().getInt("score", 0));
        assertEquals(100, vibration());
        assertTrue(shows(Color.WHITE, new Rect(140, 375, 340, 405)));

        // Restart returns to level 4's ready screen with 3 lives, 5 stars and all 3 tiles back.
        touch(BUTTON_X, BUTTON_Y);
        assertEquals(GameView.GameState.Ready, screen.state);
        assertEquals(4, field("levelIndex"));
        assertEquals(3, field("lives"));
        assertEquals(5, field("starRating"));
        assertEquals(3, GameView.tiles.size());

        touch(BUTTON_X, BUTTON_Y);
        // Moving startNanos 31 s back makes the level's clock read 31 s elapsed, which is enough
        // for time to run out within two frames.
        setField("startNanos", System.nanoTime() - 31_000_000_000L);
        frames(2);
        assertEquals(GameView.GameState.GameOver, screen.state);
        touch(QUIT_X, BUTTON_Y);
        assertTrue(processKilled());
    }
}

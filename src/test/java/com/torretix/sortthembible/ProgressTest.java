/*
 * Drives the game through pausing, leaving and finishing levels, then checks what each path leaves
 * behind: screen state, music, shared preferences and whether the process was ended. Progress is
 * set up by committing UNLOCKED_LEVELS_KEY before launch, and the relaunch test relies on
 * preferences written during the first run.
 */
package com.torretix.sortthembible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;

import java.util.Collections;

public class ProgressTest extends GameTest {
    @Test
    public void pauseShowsPausedScreenAndResumeGoesBack() {
        launch();
        toLevelSelection();
        startLevel(1);

        controller.pause();
        frame();
        assertFalse(SortGame.music.isPlaying());
        assertEquals(GameView.GameState.Paused, screen.state);
        assertTrue(shows(Color.WHITE, new Rect(140, 375, 340, 405)));
        // Resuming alone is not enough: Running is only asserted after the button at BUTTON_X,
        // BUTTON_Y is touched.
        controller.resume();
        touch(BUTTON_X, BUTTON_Y);
        assertEquals(GameView.GameState.Running, screen.state);
        assertTrue(SortGame.music.isPlaying());
        // The timer is set back by the pause and two seconds more
        assertTrue((long) field("timeLeft") > 70);

        // Muted by the player, the music stays off
        touch(16, 16);
        // A second pause and resume checks that resuming does not restart music switched off at
        // (16, 16).
        controller.pause();
        controller.resume();
        touch(BUTTON_X, BUTTON_Y);
        assertEquals(GameView.GameState.Running, screen.state);
        assertFalse(SortGame.music.isPlaying());

        controller.pause();
        touch(QUIT_X, BUTTON_Y);
        assertTrue(processKilled());
    }

    @Test
    public void backPressSavesLivesStopsMusicAndEnds() {
        // Three unlocked levels make level 4 reachable, and touchLevel leaves it unplayed, so the
        // back press saves level 4's count of 4 lives under "health".
        preferences().edit().putInt("UNLOCKED_LEVELS_KEY", 3).commit();
        launch();
        toLevelSelection();
        touchLevel(4);
        game.onBackPressed();
        assertEquals(4, preferences().getInt("health", 0));
        assertFalse(SortGame.music.isPlaying());
        assertTrue(processKilled());
    }

    @Test
    public void nextLaunchKeepsScoresUnlockedLevelsAndLives() {
        preferences().edit().putInt("UNLOCKED_LEVELS_KEY", 3).commit();
        launch();
        toLevelSelection();
        startLevel(4);
        clearLevel();
        // The score is taken before the stars drop, and after relaunch both score and highScore
        // must equal it.
        int score = (int) field("score");
        dropStars();
        touch(BUTTON_X, BUTTON_Y);
        // Five lives on level 5: one more for each level while at three or more
        touchLevel(5);
        touch(QUIT_X, BUTTON_Y);

        launch();
        assertEquals(score, field("score"));
        assertEquals(score, field("highScore"));
        toLevelSelection();
        touchLevel(5);
        assertEquals(GameView.GameState.Ready, screen.state);
        assertEquals(5, field("lives"));
    }

    @Test
    public void lastLevelCompletesTheGameAndKeepsOnlyTheHighScore() {
        // With 48 unlocked, level 49 is reachable and clearing it leads to GameCompleted instead
        // of the level screen.
        preferences().edit().putInt("UNLOCKED_LEVELS_KEY", 48).commit();
        launch();
        toLevelSelection();
        startLevel(49);
        clearLevel();
        int score = (int) field("totalScore");
        dropStars();
        touch(BUTTON_X, BUTTON_Y);

        assertEquals(GameView.GameState.GameCompleted, screen.state);
        assertTrue((boolean) field("newRecord"));
        assertTrue(shows(Color.WHITE, new Rect(100, 305, 380, 325)));
        // Every other key, unlocked levels included, is gone; only highest_score stays, holding
        // the totalScore read before the stars dropped.
        assertEquals(Collections.singleton("highest_score"), preferences().getAll().keySet());
        assertEquals(score, preferences().getInt("highest_score", 0));

        // Touching again starts over at level 1 in the Ready state.
        touch(BUTTON_X, BUTTON_Y);
        assertEquals(GameView.GameState.Ready, screen.state);
        assertEquals(1, field("levelIndex"));
    }
}

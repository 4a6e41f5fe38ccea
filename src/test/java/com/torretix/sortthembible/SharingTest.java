/*
 * Checks rating, sharing and ads through the intents the game starts and the toasts it shows, as
 * recorded by Robolectric's application and toast shadows. Each intent is taken off the shadow's
 * queue with getNextStartedActivity, so an assertion sees only what the last touch started.
 * Sharing is awaited with waitFor until an intent appears and the level screen is back, before the
 * next touch.
 */
package com.torretix.sortthembible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class SharingTest extends GameTest {
    /**
     * Matches the toast text of Interstitial.show, so finding it as the latest toast means an ad
     * was shown.
     */
    private static final String AD = "An ad would appear here";
    private static final Uri STORE_PAGE =
            Uri.parse("https://play.google.com/store/apps/details?id=com.torretix.sortthembible");

    /**
     * Shadow of the running application, which keeps the activities the game started in a queue.
     */
    private static ShadowApplication application() {
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void themeChooserOffersRatingFrom400Points() {
        // 399 and 400 bracket the rating threshold: at 399 the touch starts no activity, at 400 it
        // opens the store page.
        preferences().edit().putInt("highest_score", 399).commit();
        launch();
        toThemeChooser();
        touch(240, RATE_Y);
        assertNull(application().getNextStartedActivity());

        preferences().edit().putInt("highest_score", 400).commit();
        launch();
        toThemeChooser();
        touch(240, RATE_Y);
        Intent rate = application().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getData());
    }

    @Test
    public void fiveStarsOnLevelFourOfferRatingAndSharingAndNextShowsAnAd() throws Exception {
        preferences().edit().putInt("UNLOCKED_LEVELS_KEY", 3).commit();
        launch();
        toLevelSelection();
        startLevel(4);
        clearLevel();
        dropStars();

        touch(240, RATE_Y);
        assertEquals(STORE_PAGE, application().getNextStartedActivity().getData());

        touch(240, SHARE_Y);
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity below
        // still returns it.
        waitFor(() -> application().peekNextStartedActivity() != null);
        Intent chooser = application().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE.toString()));
        // The toast shows while the share is prepared; the level screen must come back before the
        // next touch.
        assertEquals("One moment please!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> screen.state == GameView.GameState.LevelCompleted);

        // Where the image store refuses the second screenshot, the text alone is shared
        shadowOf(game.getContentResolver()).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), () -> {
                    // Opening this image entry throws, which the game answers with a text/plain
                    // share that has no stream.
                    throw new SecurityException("No storage permission");
                });
        touch(240, SHARE_Y);
        waitFor(() -> application().peekNextStartedActivity() != null);
        share = application().getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        waitFor(() -> screen.state == GameView.GameState.LevelCompleted);

        // The last ad was more than 240 s ago
        setField("lastAdNanos", System.nanoTime() - 241_000_000_000L);
        touch(BUTTON_X, BUTTON_Y);
        assertEquals(AD, ShadowToast.getTextOfLatestToast());

        // None again within 240 s
        int toasts = ShadowToast.shownToastCount();
        startLevel(1);
        clearLevel();
        dropStars();
        touch(BUTTON_X, BUTTON_Y);
        // The level screen returns with no new toast, as the ad just shown came less than 240 s
        // earlier.
        assertEquals(GameView.GameState.ShowingLevelSelection, screen.state);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}

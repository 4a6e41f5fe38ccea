package com.torretix.sortthembible;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.torretix.framework.Music;
import com.torretix.framework.Screen;
import com.torretix.framework.impl.GameActivity;

/**
 * Game activity that starts the theme song once and shares screenshots through the system share
 * sheet.
 */
public class SortGame extends GameActivity {

    // Theme music, started only the first time a screen is created
    protected static Music music;
    private GameView scene;
    private boolean firstRun = true;


    /**
     * Share screenshot
     **/
    public void shareScreenshot(Bitmap image, String title) {
        // The bitmap is first written to the device's image store, so the receiving app can read
        // it through a content URI. Where the store refuses it, the text is shared alone.
        String imagePath =
                MediaStore.Images.Media.insertImage(
                        getContentResolver(), image, "Sort 'em Bible", title);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (imagePath != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
            shareIntent.setType("image/png");
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check this out!");
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    /**
     * Opens this app's page in the store.
     */
    @Override
    public void rateApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.playStoreUrl)));
    }

    @Override
    public Screen createScreen() {

        // This guard keeps a second createScreen call on the same activity from starting another
        // copy of the theme.
        if (firstRun) {
            // Load and play music
            music = getAudio().createMusic("themesong.mp3");
            music.setLooping(true); // Loop song
            music.setVolume(0.85f);

            music.play(); // Play
            firstRun = false;
        }

        // Kept in a field so that a back press can reach the current scene.
        scene = new GameView(this);
        return scene;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        scene.exitGame();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

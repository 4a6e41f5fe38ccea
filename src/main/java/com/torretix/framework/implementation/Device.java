package com.torretix.framework.implementation;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;

/**
 * The device the game runs on. GameActivity sets it up before any screen is created, since
 * screens read its size in their static fields.
 */
public class Device {
    private static int screenWidth;
    private static int screenHeight;
    private static Vibrator vibrator;

    public static void setUp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        vibrator = context.getSystemService(Vibrator.class);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void vibrate(int milliseconds) {
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}

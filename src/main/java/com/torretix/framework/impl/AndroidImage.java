/*
 * Wraps a decoded Bitmap and reports its size.
 */
package com.torretix.framework.impl;

import android.graphics.Bitmap;

import com.torretix.framework.Image;

public class AndroidImage implements Image {
    /**
     * Package-private so that AndroidGraphics.drawImage can reach the bitmap.
     */
    final Bitmap bitmap;

    public AndroidImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }
}

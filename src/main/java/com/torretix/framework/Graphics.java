package com.torretix.framework;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws into the frame buffer, which the game loop then shows on the screen.
 */
public interface Graphics {
    enum ImageFormat {
        RGB565
    }

    Image newImage(String fileName, ImageFormat format);

    void clear(int color);

    void fillRect(int x, int y, int width, int height, int color);

    // Takes width and height, not right and bottom edges
    void drawRect(int x, int y, int width, int height, Paint paint);

    void drawRoundRect(RectF rect, float rx, float ry, Paint paint);

    void drawLine(int startX, int startY, int stopX, int stopY, Paint paint);

    void drawPath(Path path, Paint paint);

    void drawARGB(int a, int r, int g, int b);

    void drawString(String text, int x, int y, Paint paint);

    void drawImage(Image image, int x, int y);

    /**
     * Breaks the text at spaces into lines no wider than width, each drawn at x, from y as the top
     * of the block.
     */
    void drawWrappedText(String text, int width, int x, int y, Paint paint);

    void drawMultilineText(String text, int width, int x, float y, Paint paint);

    Bitmap getFrameBuffer();
}

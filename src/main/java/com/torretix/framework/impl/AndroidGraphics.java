/*
 * Backs Graphics with a Canvas bound to the frame-buffer Bitmap, so every call draws into the
 * bitmap the render view later shows. Assets decode as RGB_565 images, and only fillRect uses the
 * internal Paint; the other calls take the caller's Paint.
 */
package com.torretix.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.torretix.framework.Graphics;
import com.torretix.framework.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws everything into the one frame-buffer Bitmap.
 */
public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;
    private final Paint paint = new Paint();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Image newImage(String fileName, ImageFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder for RGB_565, the frame buffer's own config.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (InputStream in = assets.open(fileName)) {
            return new AndroidImage(BitmapFactory.decodeStream(in, null, options));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load image '" + fileName + "'", e);
        }
    }

    @Override
    public void clear(int color) {
        canvas.drawColor(color);
    }

    @Override
    public void fillRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        // Width and height become right and bottom edges: x 10 with width 20 gives right 30.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, Paint paint) {
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
        canvas.drawRoundRect(rect, rx, ry, paint);
    }

    @Override
    public void drawLine(int startX, int startY, int stopX, int stopY, Paint paint) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        canvas.drawARGB(a, r, g, b);
    }

    @Override
    public void drawString(String text, int x, int y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // Because of the cast, only images made by newImage can be drawn.
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
    }

    @Override
    public void drawWrappedText(String text, int width, int x, int y, Paint paint) {
        // Both names draw the same greedy word wrap; the int y is widened to float.
        drawMultilineText(text, width, x, y, paint);
    }

    @Override
    public void drawMultilineText(String text, int width, int x, float y, Paint paint) {
        // Ascent is negative, so subtracting it puts the first baseline below y, which makes y the
        // top of the text block.
        float baseline = y - paint.ascent();
        String line = "";
        for (String word : text.split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            // A word joins the line while the longer line still fits width; otherwise the line is
            // drawn and the word starts the next one, one font spacing lower. With width 100, if
            // "aa bb" measures 80 and "aa bb cc" 120, then "aa bb" is drawn and "cc" starts line
            // two. A single word wider than width is not split.
            if (!line.isEmpty() && paint.measureText(longer) > width) {
                canvas.drawText(line, x, baseline, paint);
                baseline += paint.getFontSpacing();
                longer = word;
            }
            line = longer;
        }
        // The last line is drawn after the loop; an empty text draws one empty line.
        canvas.drawText(line, x, baseline, paint);
    }

    @Override
    public Bitmap getFrameBuffer() {
        return frameBuffer;
    }
}

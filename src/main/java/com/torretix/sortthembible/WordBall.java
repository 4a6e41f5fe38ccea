/*
 * Models one moving word bubble with a text, a rank, a random colour and a velocity. It keeps a
 * public bounds Rect centred on its position. move advances the bubble one step and reverses its
 * direction at margins derived from GameView's static screen size. compareTo orders bubbles by
 * text length, not by rank.
 */
package com.torretix.sortthembible;

import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;

public class WordBall implements Comparable<WordBall> {

    // Rank of this word
    private int rank;
    // Center point
    private int x, y;
    private int width, height;
    private int dx, dy;
    private String text;
    public Rect bounds;
    public boolean selected = false;
    private int color;

    public WordBall(String text, int x, int y, int width, int height, int rank) {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.BLUE);
        colors.add(Color.RED);
        colors.add(Color.DKGRAY);
        colors.add(Color.MAGENTA);

        // Picks one of the four colours with equal chance: the product lies in [0, 4) and
        // truncates to 0 through 3.
        color = colors.get((int) (Math.random() * colors.size()));

        // dx becomes 1 or 2 and dy becomes -2 or -3, so each ball starts moving right and up,
        // because screen y grows downward.
        this.dx = 1 + (int) (Math.random() * 2);
        this.dy = -2 - (int) (Math.random() * 2);

        this.x = x;
        this.y = y;

        this.rank = rank;

        this.width = width;
        this.height = height;

        this.text = text;

        // Integer halving drops an odd pixel: width 101 gives 50 on each side, which makes a rect
        // 100 pixels wide.
        bounds = new Rect(x - (width / 2), y - (height / 2), x + (width / 2), y + (height / 2));
    }

    public int compareByLength(WordBall another) {
        return this.text.length() - another.text.length();
    }

    // Bounce if flies out of bounds
    public void move() {
        // The walls are tested against bounds from before this step, because bounds is recomputed
        // only at the end, so a ball can pass a limit by one step before it turns.
        x += dx;
        y += dy;

        // Bounce on right/left
        if (bounds.left < 0) {
            dx = Math.abs(dx);
        } else if (bounds.right > GameView.screenWidth) {
            dx = -Math.abs(dx);
        }

        // Bounce on top bottom
        if (bounds.top < 50) {
            dy = Math.abs(dy);
        } else if (bounds.bottom > GameView.screenHeight - 50 - 70) {
            dy = -Math.abs(dy);
        }

        bounds.set(x - (width / 2), y - (height / 2), x + (width / 2), y + (height / 2));
    }

    public int getRank() {
        return rank;
    }

    public String getText() {
        return text;
    }

    @Override
    public int compareTo(WordBall another) {
        // Leading and trailing spaces in the text count toward the length.
        return compareByLength(another);
    }

    public int getColor() {
        return color;
    }
}

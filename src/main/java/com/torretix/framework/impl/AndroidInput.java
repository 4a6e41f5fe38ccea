/*
 * Records each touch on the view in frame-buffer pixels on the UI thread. The game thread takes
 * the whole list while a fresh list collects new touches, and the lock on this object guards that
 * swap.
 */
package com.torretix.framework.impl;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.torretix.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touches on the render view, in frame-buffer pixels, until the game thread takes
 * them.
 */
public class AndroidInput implements Input, View.OnTouchListener {
    private final Bitmap frameBuffer;
    private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

    public AndroidInput(View view, Bitmap frameBuffer) {
        this.frameBuffer = frameBuffer;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.type = event.getActionMasked();
        // Scales view pixels to buffer pixels: a touch at x 120 on a 240-wide view with a 480-wide
        // buffer becomes 240.
        touchEvent.x = (int) (event.getX() * frameBuffer.getWidth() / view.getWidth());
        touchEvent.y = (int) (event.getY() * frameBuffer.getHeight() / view.getHeight());
        synchronized (this) {
            touchEvents.add(touchEvent);
        }
        // Returning true keeps the rest of each gesture coming to this listener.
        return true;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<TouchEvent>();
        return events;
    }
}

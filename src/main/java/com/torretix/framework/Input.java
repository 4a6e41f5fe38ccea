package com.torretix.framework;

import java.util.List;

public interface Input {
    class TouchEvent {
        // The MotionEvent action; 0 is a press
        public int type;
        // In frame-buffer pixels
        public int x, y;
    }

    /**
     * @return the touches since the previous call
     */
    List<TouchEvent> getTouchEvents();
}

/*
 * Wraps a Path with an enabled flag. It records System.nanoTime() at construction and on each
 * setter call, so comparing getUpdatedAt values shows which holder changed most recently.
 */
package com.torretix.sortthembible;

import android.graphics.Path;

/**
 * A Path that is timestamped when it is modified.
 */
class StampedPath {
    private boolean enabled = true;
    private Path path;
    private long updatedAt;

    public StampedPath(Path path) {
        this.path = path;
        this.updatedAt = System.nanoTime();
    }

    public void setPath(Path path) {
        this.path = path;
        updatedAt = System.nanoTime();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The stamp is refreshed even when the flag is set to the value it already had.
        updatedAt = System.nanoTime();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Path getPath() {
        return path;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
}

/*
 * Reports the pixel size of an image loaded for drawing.
 */
package com.torretix.framework;

public interface Image {
    int getWidth();

    int getHeight();
}

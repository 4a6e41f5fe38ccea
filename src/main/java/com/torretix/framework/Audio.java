/*
 * Loads a named music asset into something that can be played.
 */
package com.torretix.framework;

public interface Audio {
    Music createMusic(String assetName);
}

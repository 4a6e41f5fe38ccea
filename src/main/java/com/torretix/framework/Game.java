package com.torretix.framework;

/**
 * What a screen can reach of the game that shows it.
 */
public interface Game {
    Graphics getGraphics();

    Input getInput();

    Storage getStorage();

    void rateApp();
}

package com.evritor.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.evritor.game.Other.MyGdxGame;

/**
 * Desktop start. The game was written for a phone; this window on libGDX's LWJGL3 backend stands
 * in for it, at the game's 320x480 virtual size.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dominoes");
        config.setWindowedMode(320, 480);
        new Lwjgl3Application(MyGdxGame.getInstanse(), config);
        System.exit(0);
    }
}

package com.evritor.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evritor.game.Other.MyGdxGame;

/**
 * The first screen: it finishes loading the sounds that GameScreen queued, then shows the choice
 * of the points limit.
 */
public class LoadingScreen implements Screen {

    public LoadingScreen(SpriteBatch batch) { }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);

        if (GameScreen.sounds.manager.update()) {
            GameScreen.sounds.loadSoundsOnceTime();
            MyGdxGame.getInstanse().showChooseScreen();
        }
    }

    @Override
    public void resize(int width, int height) { }

    @Override
    public void show() { }

    @Override
    public void hide() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void dispose() { }
}

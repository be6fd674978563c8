/*
 * Shows a title and three bands for 100, 150 and 200 on a 320x480 stage. Pressing a band covers it
 * with an overlay, and releasing stores the matching value in the static points_limit and switches
 * to the game screen. Each band has its own listener, which keeps the touched band from touchDown
 * to touchUp.
 */
package com.evritor.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.evritor.game.Other.MyGdxGame;
import com.evritor.game.SimpleObjects.TextureActor;

/**
 * Экран выбора лимита очков для игры
 */
public class ChoosePointsScreen implements Screen {
    /**
     * Stays 0 until a band is released, and being static it keeps its last value on later visits.
     */
    public static int points_limit;
    private Stage stage;
    private TextureActor title;
    private TextureActor p100;
    private TextureActor p150;
    private TextureActor p200;
    private TextureActor select;
    public ChoosePointsScreen(SpriteBatch batch) {
        // Four 120-pixel rows fill the 480 height exactly: title at 360, then 100 at 240, 150 at
        // 120 and 200 at 0; FitViewport scales this area to the window keeping its aspect ratio.
        Viewport viewport = new FitViewport(320, 480);
        stage = new Stage(viewport, batch);

        Texture titleT = new Texture("choose/limit_title.png");
        titleT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        title = new TextureActor(titleT);
        title.setSize(320, 120);
        title.setPosition(0, 360);
        stage.addActor(title);

        Texture p100T = new Texture("choose/part100.png");
        p100T.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        p100 = new TextureActor(p100T);
        p100.setSize(320, 120);
        p100.setPosition(0, 240);
        p100.setName("100");
        stage.addActor(p100);

        Texture p150T = new Texture("choose/part150.png");
        p150T.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        p150 = new TextureActor(p150T);
        p150.setSize(320, 120);
        p150.setPosition(0, 120);
        p150.setName("150");
        stage.addActor(p150);

        Texture p200T = new Texture("choose/part200.png");
        p200T.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        p200 = new TextureActor(p200T);
        p200.setSize(320, 120);
        p200.setPosition(0, 0);
        p200.setName("200");
        stage.addActor(p200);

        // Same size as a band, so moving it to a band's corner covers that band exactly; added
        // last, so it draws on top.
        select = new TextureActor(new Texture("choose/select_limit.png"));
        select.setSize(320, 120);
        stage.addActor(select);
        select.setVisible(false);

        p100.addListener(new SelectListener());
        p150.addListener(new SelectListener());
        p200.addListener(new SelectListener());
    }

    private class SelectListener extends DragListener {
        TextureActor actor;
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // The listener actor is the band this listener was added to, so touchUp reads that
            // same band's name.
            actor=(TextureActor)event.getListenerActor();
            if(actor!=null) {
                select.setPosition(actor.getX(), actor.getY());
                select.setVisible(true);
            }
            // Passing on DragListener's result accepts the press, which lets this listener receive
            // the matching touchUp.
            return super.touchDown(event, x, y, pointer, button);
        }
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            select.setVisible(false);
            // A name other than the three leaves points_limit unchanged, but the game screen is
            // still shown.
            String name=actor.getName();
            if(name.equals("100")) points_limit=100;
            if(name.equals("150")) points_limit=150;
            if(name.equals("200")) points_limit=200;
            MyGdxGame.getInstanse().showGameScreen();
            Gdx.app.log("SelectedPoints ",String.valueOf(points_limit));
            super.touchUp(event, x, y, pointer, button);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);

        stage.getViewport().apply();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) { }

    @Override
    public void show() {
        // Routes input to the stage so the band listeners get touches while this screen is active.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void dispose() { }
}

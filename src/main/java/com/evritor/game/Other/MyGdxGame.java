/*
 * Keeps one static game object and, from create on, one SpriteBatch shared by three screens,
 * starting on the loading screen; the show methods swap the active screen.
 */
package com.evritor.game.Other;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evritor.game.Screens.ChoosePointsScreen;
import com.evritor.game.Screens.GameScreen;
import com.evritor.game.Screens.LoadingScreen;

public class MyGdxGame extends Game {

    private static MyGdxGame instanse=new MyGdxGame();

	SpriteBatch batch;
	private LoadingScreen loadingScreen;
	private GameScreen gameScreen;
	private ChoosePointsScreen chooseScreen;

	public static MyGdxGame getInstanse() {return instanse;}

	public void showGameScreen() {setScreen(gameScreen);}
	public void showChooseScreen() {setScreen(chooseScreen);}
	
	@Override
	public void create () {
		// The screen fields are null until these lines run, so the show methods need create to
		// have run first.
		batch = new SpriteBatch();
		loadingScreen=new LoadingScreen(batch);
		gameScreen=new GameScreen(batch);
		chooseScreen=new ChoosePointsScreen(batch);
		setScreen(loadingScreen);
	}
}

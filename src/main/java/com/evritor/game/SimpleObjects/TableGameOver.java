/*
 * Shows one of two 200 by 100 result banners, for the player or the computer, by sliding it in
 * from its start place with an animated move and a finish sound.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.evritor.game.Screens.GameScreen;

public class TableGameOver {

	public static final int BASIC_W = 200;
	public static final int BASIC_H = 100;
	TextureActor playerWin;
	TextureActor compWin;

	public TableGameOver(Texture playerWinT, Texture compWinT, Stage stage) {
		playerWin = new TextureActor(playerWinT);
		playerWin.setSize(BASIC_W, BASIC_H);
		playerWin.setVisible(false);
		stage.addActor(playerWin);
		compWin = new TextureActor(compWinT);
		compWin.setSize(BASIC_W, BASIC_H);
		compWin.setVisible(false);
		stage.addActor(compWin);
	}

	public void toStartPos() {
		playerWin.setRightM(-1, 0);
		// The vertical place is (480 - 100) / 2 = 190 for both banners.
		playerWin.setY((480 - playerWin.getHeight()) / 2);
		compWin.setRightM( -1, 0);
		compWin.setY((480 - compWin.getHeight()) / 2);

	}

	public void showGameOver(boolean isPlayerWin) {
		moveToRight(isPlayerWin);

	}

	public void hideGameOver(boolean isPlayerWin) {
		moveToRight(isPlayerWin);

	}

	/**
	 * Each call makes the banner visible and adds a fresh 265-pixel move over half a second,
	 * relative to where the banner is now. toStartPos has to bring it back first for the slide to
	 * begin from the same place.
	 */
	private void moveToRight(boolean isPlayerWin) {
		MoveByAction moveBy = new MoveByAction();
		moveBy.setAmountX(265);
		moveBy.setDuration(.5f);
		if (isPlayerWin) {
			playerWin.setVisible(true);
			playerWin.addAction(moveBy);
		} else {
			compWin.setVisible(true);
			compWin.addAction(moveBy);
		}
		GameScreen.sounds.playFinish();

	}

}

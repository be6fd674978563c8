/*
 * Builds a hidden confirmation box on the stage: a 300 by 200 table with two 120 by 40 buttons.
 * show places and reveals the three actors, and hide conceals them. One listener class swaps a
 * button's picture while it is pressed and hides the box when the touch is released over the
 * pressed button.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

public class DialogRestart   {

	TextureActor mainTable;
	public TextureActor btnYes;
	public TextureActor btnNo;


	public DialogRestart(Texture mainTableT, Texture btnYesT, Texture btnNoT, Stage stage) {
		mainTableT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		btnYesT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		btnNoT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		mainTable = new TextureActor(mainTableT);
		// Each button texture stacks two 240 by 81 pictures; the region starts on the upper one
		// and the listener moves it to 0, 81 while pressed.
		btnYes = new TextureActor(new TextureRegion(btnYesT, 0, 0, 240, 81));
		btnNo = new TextureActor(new TextureRegion(btnNoT, 0, 0, 240, 81));
		stage.addActor(mainTable);
		stage.addActor(btnYes);
		stage.addActor(btnNo);

		mainTable.setSize(300, 200);
		btnYes.setSize(120, 40);
		btnNo.setSize(120,40);

		mainTable.setVisible(false);
		btnYes.setVisible(false);
		btnNo.setVisible(false);
		
		btnYes.setName("yes");
		btnNo.setName("no");
		// Added once here, not on every show, so the listeners do not pile up.
		btnYes.addListener(new ClickListener());
		btnNo.addListener(new ClickListener());

	}

	public  void show() {
		// The table goes to x (320 - 300) / 2 = 10, y (480 - 200) / 2 = 140; the buttons are set
		// after it because they are placed from its edges.
		mainTable.setPosition((320 - mainTable.getWidth()) / 2, (480 - mainTable.getHeight()) / 2);
		btnYes.setLeftM(mainTable.getX()+20, 0);
		btnYes.setY(mainTable.getY()+5);
		btnNo.setRightM(mainTable.getRight()-20,0);
		btnNo.setY(mainTable.getY()+5);

		mainTable.setVisible(true);
		btnYes.setVisible(true);
		btnNo.setVisible(true);
	}

	public void hide() {
		mainTable.setVisible(false);
		btnYes.setVisible(false);
		btnNo.setVisible(false);
	}
	
	
	/**
	 * Inclusive box test of the event's stage point. The buttons sit directly on the stage, so
	 * their x, y, right and top are already stage coordinates.
	 */
	private boolean isTouchActor(TextureActor actor, InputEvent event){
		boolean isTouch = false;
		if (event.getStageX() >= actor.getX() && event.getStageX() <= actor.getRight() && event.getStageY() >= actor.getY() && event.getStageY() <= actor.getTop()) {
			isTouch = true;
		}
		return isTouch;
	}


	// swaps the button region between pressed and released state
	private class ClickListener extends DragListener {
		TextureActor actorBtn;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			actorBtn =(TextureActor) event.getListenerActor();
			if(actorBtn!=null){
				actorBtn.getToDraw().setRegion(0, 81, 240, 81);
			}
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void drag(InputEvent event, float x, float y, int pointer) {
		
			if(!isTouchActor(actorBtn, event)){
				actorBtn.getToDraw().setRegion(0, 0, 240, 81);
			}
			
			
			super.drag(event, x, y, pointer);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Only a release inside the button hides the box, so sliding off before letting go
			// cancels; both buttons close it the same way.
			if(actorBtn!=null&&isTouchActor(actorBtn, event)){
				actorBtn.getToDraw().setRegion(0, 0, 240, 81);
				hide();
			
			}
			super.touchUp(event, x, y, pointer, button);
		}
	}

}

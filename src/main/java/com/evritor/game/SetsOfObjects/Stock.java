/*
 * Builds the stock area: a scene2d group on the stage holding a 25-wide left strip, a 200 by 100
 * main panel beside it, and the stock pieces laid face down on that panel. initStockDmnshki must
 * follow the constructor, since piece positions come from the panel's place and size.
 */
package com.evritor.game.SetsOfObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.evritor.game.SimpleObjects.Dominoshka;
import com.evritor.game.SimpleObjects.PointM;
import com.evritor.game.SimpleObjects.TextureActor;

import java.util.ArrayList;

public class Stock {

	public static final float BASIC_X = 290;
	public static final float BASIC_Y = 60;
	public boolean isOpen;
	/**
	 * Static, so each new Stock overwrites them with its own group's starting position, which is
	 * 0,0 for a fresh Group.
	 */
	public static float BASIC_GX;
	public static float BASIC_GY;
	Stage stage;
	private Group groupStock;
	private Vector2 lastPosGroup;
	private TextureActor stockMainAct;
	private TextureActor stockLeftPart;
	private Texture backSideT;
	private ArrayList<Dominoshka> stockDmnshki;

	public Stock(Texture stockTexture, Stage stage, Texture leftPartT,
			Texture backSideT) {
		this.stage = stage;
		groupStock = new Group();
		stage.addActor(groupStock);
		lastPosGroup = new Vector2(groupStock.getX(), groupStock.getY());
		BASIC_GX = lastPosGroup.x;
		BASIC_GY = lastPosGroup.y;
		this.backSideT = backSideT;
		initStockAct(stockTexture, leftPartT);
	}

	private void initStockAct(Texture stockTexture, Texture stockPartT) {

		stockLeftPart = new TextureActor(stockPartT);
		stockLeftPart.setSize(25, 100);
		stockLeftPart.setPosition(BASIC_X, BASIC_Y);
		groupStock.addActor(stockLeftPart);
		stockMainAct = new TextureActor(stockTexture);
		stockMainAct.setSize(200, 100);
		// The panel starts where the strip ends: x 290 + 25 = 315, y 60.
		stockMainAct.setPosition(BASIC_X + stockLeftPart.getWidth(), BASIC_Y);
		groupStock.addActor(stockMainAct);
	}

	/**
	 * Sizes each piece to 20 by 40, places it, saves that spot with setLastPos, adds it to the
	 * group and shows its back. From the panel at 315, 60 the first piece lands at 322, 65, and
	 * each next one is 27 further right (20 wide plus the 7 gap). So the seventh sits at 484 and
	 * the eighth starts again at 322, 115.
	 */
	public void initStockDmnshki(ArrayList<Dominoshka> stockDmnshki) {
		float w = Dominoshka.WIDTH_STOCK;
		float h = Dominoshka.HEIGHT_STOCK;
		this.stockDmnshki = stockDmnshki;
		float deltaY = 5;
		float deltaX = 7;
		float lastX = stockMainAct.getX() + deltaX;
		float lastY = stockMainAct.getY() + deltaY;
		for (int i = 0; i < stockDmnshki.size(); i++) {

			Dominoshka d = stockDmnshki.get(i);
			d.setPosition(lastX, lastY);
			d.setLastPos(new PointM(d.getX(), d.getY()));
			d.setSize(w, h);
			lastX += d.getWidth() + deltaX;

			// after the seventh piece continue on the second row
			if (i == 6) {
				lastY += stockMainAct.getHeight() / 2;
				lastX = stockMainAct.getX() + deltaX;
			}
			groupStock.addActor(d);
			d.putBackSideForStock(backSideT);
		}
	}

	public Group getGroupStock() {
		return groupStock;
	}

	public void setGroupStock(Group groupStock) {
		this.groupStock = groupStock;
	}

	public TextureActor getStockMainAct() {
		return stockMainAct;
	}

	public void setStockMainAct(TextureActor stockAct) {
		this.stockMainAct = stockAct;
	}

	public Vector2 getLastPosGroup() {
		return lastPosGroup;
	}

	public void setLastPosGroup(Vector2 lastPosGroup) {
		this.lastPosGroup = lastPosGroup;
	}

	public TextureActor getStockLeftPart() {
		return stockLeftPart;
	}

	public void setStockLeftPart(TextureActor stockLeftPart) {
		this.stockLeftPart = stockLeftPart;
	}

}

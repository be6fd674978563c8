/*
 * Outline actor that remembers which piece it belongs to, which side it marks by type, and a
 * separate direction value.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ObvodkaAct extends TextureActor {
	/**
	 * Types run 1 to 4 and directions 5 to 8, so a value from one set never matches a constant of
	 * the other.
	 */
	public static final int TYPE_TOP = 1;
	public static final int TYPE_RIGHT = 2;
	public static final int TYPE_BOT = 3;
	public static final int TYPE_LEFT = 4;
	
	public static final int DIRECTION_TOP = 5;
	public static final int DIRECTION_RIGHT = 6;
	public static final int DIRECTION_BOT = 7;
	public static final int DIRECTION_LEFT = 8;
	
	private int type;
	/**
	 * Neither constructor sets it, so it stays 0, matching no DIRECTION constant, until
	 * setDirection is called.
	 */
	private int direction;
	private Dominoshka parentDmnshka;

	public ObvodkaAct(Texture toDraw,int type,  Dominoshka parentDmnshka) {
		super(toDraw);
		this.type = type;
		this.parentDmnshka = parentDmnshka;
	}

	public ObvodkaAct(TextureRegion toDraw,int type, Dominoshka parentDmnshka) {
		super(toDraw);
		this.type = type;
		this.parentDmnshka = parentDmnshka;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Dominoshka getParentDmnshka() {
		return parentDmnshka;
	}

	public void setParentDmnshka(Dominoshka parentDmnshka) {
		this.parentDmnshka = parentDmnshka;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

}

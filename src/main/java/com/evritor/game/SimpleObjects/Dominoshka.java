/*
 * Models one domino as a drawable actor: its two point values, a location state, which of its four
 * sides are taken by neighbours, hint outlines per side, and how it is drawn. Face changes swap
 * the texture and region on the shared drawable: the back side for the stock or the opponent's
 * row, and the front side from a sheet at basicRegionX/Y. Orientation is read from the rotation,
 * and the AfterRotate getters map the stored top and bottom values to what shows on each screen
 * side.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Dominoshka extends TextureActor {
	/**
	 * One negative code per place a piece can be; a new piece starts as STATE_EMPTY.
	 */
	public static final int STATE_EMPTY = -96;
	public static final int STATE_ON_FIELD = -97;
	public static final int STATE_IN_STOCK = -98;
	public static final int STATE_IN_COMP = -99;
	public static final int STATE_IN_PLAYER = -100;
	public static final float PLAYER_SELECT_H = 50;
	public static final float PLAYER_SELECT_W = 25;
	public static final float LAST_BORDER_H = 54;
	public static final float LAST_BORDER_W = 27;
	/**
	 * Upper-left corner of this piece's 200 by 400 face on the sheet passed to showFrontSide.
	 */
	private int basicRegionX;
	private int basicRegionY;
	public static final int WIDTH_STOCK = 20;
	public static final int HEIGHT_STOCK = 40;
	public static final int WIDTH = 22;
	public static final int HEIGHT = 44;
	public static final float WIDTH_COMP = 17.5f;
	public static final float TOP_BORDER_COMP = 430f;
	public static final float HEIGHT_COMP = 35f;
	public static final int BASIC_REGION_W = 200;
	public static final int BASIC_REGION_H = 400;
	private int topPoints;
	private int botPoints;
	private int state;
	private boolean isOnField;
	private boolean isSelected;
	private boolean topFree;
	private boolean rightFree;
	private boolean botFree;
	private boolean leftFree;
	private boolean hasTopHints;
    private boolean hasBotHints;
    
    
    private boolean hasLeftHints;

	private boolean hasRightHints;
	/**
	 * None of the hint lists is created here, so each getter returns null until its setter is
	 * called.
	 */
	private ArrayList<ObvodkaAct> topHints;
	private ArrayList<ObvodkaAct> botHints;
	private ArrayList<ObvodkaAct> leftHints;

	
	private ArrayList<ObvodkaAct> rightHints;
	private boolean isFirstDouble;
	private int cutDelta;
	private PointM lastPos;
	private Dominoshka parentDmnshka;
	private TextureActor shadow;

	public Dominoshka(Texture toDraw) {
		super(toDraw);
		lastPos = new PointM(getX(), getY());
		setState(STATE_EMPTY);
	    freeAllSides();
	}

	public Dominoshka(TextureRegion toDraw) {
		super(toDraw);
		lastPos = new PointM(getX(), getY());
		setState(STATE_EMPTY);
	    freeAllSides();
	}
	
	
	private void freeAllSides(){
		  topFree = true;
		  rightFree = true;
		  botFree = true;
		  leftFree = true;
	}
	

	// shows the back side and cuts the piece by cutDelta pixels from the top
	public void putBackSideForComp(Texture backSideTexture, int cutDelta) {
		getToDraw().setTexture(backSideTexture);
		getToDraw().setRegion(0, 0, backSideTexture.getWidth(), backSideTexture.getHeight());
		
			// Height must be set and nonzero before this call. With height 35, factor is (int)(400
			// / 35) = 11, so a cutDelta of 5 trims the region to 400 - 55 = 345 and the actor to
			// 30. The region height is worked out from 400, not from the back texture's own
			// height.
			int factor =(int) (BASIC_REGION_H/this.getHeight());
		getToDraw().setRegionHeight(BASIC_REGION_H-cutDelta*factor);
		setHeight(getHeight()-cutDelta);
		
		
	}

	/**
	 * Restores the full 200 by 400 face, then grows the actor by recutDelta and moves it down by
	 * the same amount, so its top edge stays put: y 400 and height 30 with recutDelta 5 become y
	 * 395 and height 35, top still at 430.
	 */
	public void showFrontSide(Texture allDmnshkiTexture, int recutDelta) {
		getToDraw().setTexture(allDmnshkiTexture);
		getToDraw().setRegion(getBasicRegionX(), getBasicRegionY(), BASIC_REGION_W, BASIC_REGION_H);
		setHeight(getHeight()+recutDelta);
		moveBy(0, -recutDelta);

	}
	/**
	 * Swaps only the picture; size and position are left as they are.
	 */
	public void showFrontSide(Texture allDmnshkiTexture) {
		getToDraw().setTexture(allDmnshkiTexture);
		getToDraw().setRegion(getBasicRegionX(), getBasicRegionY(), BASIC_REGION_W, BASIC_REGION_H);
		

	}
	
	public void putBackSideForStock(Texture backSideTexture) {
		getToDraw().setTexture(backSideTexture);
		getToDraw().setRegion(0, 0, backSideTexture.getWidth(), backSideTexture.getHeight());

	}

	/**
	 * Rotation is compared exactly: only 270 gives true, while 90, 0, 180 or any other angle give
	 * false.
	 */
	public boolean isTopPointsOnRight() {
		boolean result = false;
		if (!isVertical()) {
				if (getRotation() == 270) {
				result = true;
			} else if (getRotation() == 90) {
				result = false;
			}
		}

		return result;
	}

	public boolean isBotPointsOnLeft() {
		boolean result = false;
		if (!isVertical()) {
			if (getRotation() == 270) {
				result = true;

			} else if (getRotation() == 90) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * True only at rotation 0; at 180, and also at 90 or 270, it is false, so a horizontal piece
	 * counts as flipped here.
	 */
	public boolean isTopPointOnTop() {
		boolean result = false;
		if (getRotation() == 0) {
			result = true;

		} else if (getRotation() == 180) {
			result = false;
		}
		return result;
	}

	public boolean isBotPointOnBot() {
		boolean result = false;
		if (getRotation() == 0) {
			result = true;

		} else if (getRotation() == 180) {
			result = false;
		}
		return result;
	}

	/**
	 * Both values are 0 until set, so a fresh piece counts as a double.
	 */
	public boolean isDouble() {
		if (topPoints == botPoints) {
			return true;
		}

		return false;
	}

	public PointM getLastPos() {
		return lastPos;
	}

	public void setLastPos(PointM lastPos) {
		this.lastPos = lastPos;
	}

	public int getTopPoints() {
		return topPoints;
	}

	/**
	 * Example with top 3 and bottom 5: at 0 this gives 3, at 180 it gives 5, and at 90 or 270 it
	 * also gives 5.
	 */
	public int getTopPointAfterRotate() {
		if (isTopPointOnTop()) {
			return topPoints;
		}
		return botPoints;
	}

	public int getBotPointAfterRotate() {
		if (isBotPointOnBot()) {
			return botPoints;
		}
		return topPoints;
	}
	/**
	 * At 270 the left shows the bottom points and the right the top points. At any other angle the
	 * left gives topPoints and the right botPoints, so top 3, bottom 5 at 90 reads 3 on the left
	 * and 5 on the right.
	 */
	public int getLefterPointsAfterRotate() {
		if (isBotPointsOnLeft()) {
			return botPoints;
		}
		return topPoints;
	}
	public int getRighterPointsAfterRotate() {
		if (isTopPointsOnRight()) {
			return topPoints;
		}
		return botPoints;
	}

	public int getBotPoints() {
		return botPoints;
	}

	public void setTopPoints(int topPoints) {
		this.topPoints = topPoints;
	}

	public void setBotPoints(int botPoints) {
		this.botPoints = botPoints;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isOnField() {
		return isOnField;
	}

	public void setOnField(boolean isOnField) {
		this.isOnField = isOnField;
	}

	public int getBasicRegionX() {
		return basicRegionX;
	}

	public void setBasicRegionX(int basicRegionX) {
		this.basicRegionX = basicRegionX;
	}

	public int getBasicRegionY() {
		return basicRegionY;
	}

	public void setBasicRegionY(int basicRegionY) {
		this.basicRegionY = basicRegionY;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isTopFree() {
		return topFree;
	}

	public void setTopFree(boolean topFree) {
		this.topFree = topFree;
	}

	public boolean isRightFree() {
		return rightFree;
	}

	public void setRightFree(boolean rightFree) {
		this.rightFree = rightFree;
	}

	public boolean isBotFree() {
		return botFree;
	}

	public void setBotFree(boolean botFree) {
		this.botFree = botFree;
	}

	public boolean isLeftFree() {
		return leftFree;
	}

	public void setLeftFree(boolean leftFree) {
		this.leftFree = leftFree;
	}

	public boolean isHasTopHints() {
		return hasTopHints;
	}

	public void setHasTopHints(boolean hasTopHints) {
		this.hasTopHints = hasTopHints;
	}

	public boolean isHasBotHints() {
		return hasBotHints;
	}

	public void setHasBotHints(boolean hasBotHints) {
		this.hasBotHints = hasBotHints;
	}

	public ArrayList<ObvodkaAct> getTopHints() {
		return topHints;
	}

	public void setTopHints(ArrayList<ObvodkaAct> topHints) {
		this.topHints = topHints;
	}

	public ArrayList<ObvodkaAct> getBotHints() {
		return botHints;
	}

	public void setBotHints(ArrayList<ObvodkaAct> botHints) {
		this.botHints = botHints;
	}

	public boolean isFirstDouble() {
		return isFirstDouble;
	}

	public void setFirstDouble(boolean isFirstDouble) {
		this.isFirstDouble = isFirstDouble;
	}

	public ArrayList<ObvodkaAct> getLeftHints() {
		return leftHints;
	}

	public void setLeftHints(ArrayList<ObvodkaAct> leftHints) {
		this.leftHints = leftHints;
	}

	public ArrayList<ObvodkaAct> getRightHints() {
		return rightHints;
	}

	public void setRightHints(ArrayList<ObvodkaAct> rightHints) {
		this.rightHints = rightHints;
	}

	public boolean isHasLeftHints() {
		return hasLeftHints;
	}

	public void setHasLeftHints(boolean hasLeftHints) {
		this.hasLeftHints = hasLeftHints;
	}

	public boolean isHasRightHints() {
		return hasRightHints;
	}

	public void setHasRightHints(boolean hasRightHints) {
		this.hasRightHints = hasRightHints;
	}

	/**
	 * Exact comparison, so only 0 and 180 count; -90 or 360 would read as horizontal but also fail
	 * the 90 and 270 checks above.
	 */
	public boolean isVertical() {
		return getRotation() == 0 || getRotation() == 180;
	}

	public int getCutDelta() {
		return cutDelta;
	}

	public void setCutDelta(int cutDelta) {
		this.cutDelta = cutDelta;
	}

	/**
	 * Counts the sides marked taken, 0 to 4; a fresh piece, or one after freeAllPos, gives 0.
	 */
	public int getNeighborCount() {
		int count = 0;
		if (!topFree) {
			count++;
		}
		if (!rightFree) {
			count++;
		}
		if (!botFree) {
			count++;
		}
		if (!leftFree) {
			count++;
		}
		
		return count;
	}

	public void freeAllPos() {
		topFree = true;
		rightFree = true;
		botFree = true;
		leftFree = true;

	}

	public Dominoshka getParentDmnshka() {
		return parentDmnshka;
	}

	public void setParentDmnshka(Dominoshka parentDmnshka) {
		this.parentDmnshka = parentDmnshka;
	}

	public TextureActor getShadow() {
		return shadow;
	}

	public void setShadow(TextureActor shadow) {
		this.shadow = shadow;
	}


}

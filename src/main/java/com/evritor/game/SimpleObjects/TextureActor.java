/*
 * A scene2d actor that draws one texture region using the actor's color, size, scale and rotation,
 * plus helpers that read and set its on-screen edges. The edge getters use the actor's own
 * rotation, while the setters take a rotation argument. Both handle only 0, 90, 180 and 270
 * degrees, with formulas that match turning about the bottom-left point, that is, an origin of (0,
 * 0). getRectArea builds a bounding rectangle from those edges, and an enabled flag is stored for
 * callers but not read when drawing.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextureActor extends Actor {
    private TextureRegion toDraw;
    private boolean isEnabled;


    /**
     * The rotation is cast to int, so 89.5 becomes 89 and, like any angle other than the four
     * handled, yields -1. At 90 degrees the box turned about (x, y) reaches up to y + width.
     */
    public float getTopM() {
        switch ((int) getRotation()) {
            case 0:
                return getY() + getHeight();
            case 90:
                return getY() + getWidth();
            case 180:
                return getY();
            case 270:
                return getY();
        }
        return -1;
    }

    public float getBotM() {
        switch ((int) getRotation()) {
            case 0:
                return getY();
            case 90:
                return getY();
            case 180:
                return getY() - getHeight();
            case 270:
                return getY() - getWidth();
        }
        return -1;
    }

    /**
     * At 90 degrees the turned box lies left of x, from x - height to x. At 180 it extends width
     * to the left of x.
     */
    public float getLeftM() {
        switch ((int) getRotation()) {
            case 0:
                return getX();
            case 90:
                return getX() - getHeight();
            case 180:
                return getX() - getWidth();
            case 270:
                return getX();
        }
        return -1;
    }

    public float getRightM() {
        switch ((int) getRotation()) {
            case 0:
                return getX() + getWidth();
            case 90:
                return getX();
            case 180:
                return getX();
            case 270:
                return getX() + getHeight();
        }
        return -1;
    }


    /**
     * Each setter places the actor so that the named edge lands on the given value for the given
     * rotation, which need not equal the actor's current rotation. Any other rotation leaves the
     * position unchanged.
     */
    public void setTopM(float top, int rotation) {
        switch (rotation) {
            case 0:
                setY(top - getHeight());
                break;
            case 90:
                setY(top - getWidth());
                break;
            case 180:
            case 270:
                setY(top);
                break;
        }
    }

    public void setBotM(float bot, int rotation) {
        switch (rotation) {
            case 0:
            case 90:
                setY(bot);
                break;
            case 180:
                setY(bot + getHeight());
                break;
            case 270:
                setY(bot + getWidth());
                break;
        }
    }

    public void setLeftM(float left, int rotation) {
        switch (rotation) {
            case 0:
            case 270:
                setX(left);
                break;
            case 90:
                setX(left + getHeight());
                break;
            case 180:
                setX(left + getWidth());
                break;
        }
    }

    public void setRightM(float right, int rotation) {
        switch (rotation) {
            case 0:
                setX(right - getWidth());
                break;
            case 90:
            case 180:
                setX(right);
                break;
            case 270:
                setX(right - getHeight());
                break;
        }
    }

    /**
     * Starts sized to the full window, so any other size needs setSize or a setToDraw variant.
     */
    public TextureActor(Texture toDraw) {
        this.toDraw = new TextureRegion(toDraw);
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        isEnabled = true;
    }

    public TextureActor(TextureRegion toDraw) {
        this.toDraw = toDraw;
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        isEnabled = true;
    }

    /**
     * parentAlpha is not applied; only the actor's own color, including its alpha, tints the
     * drawing.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(toDraw, getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());

    }

    public void setToDraw(TextureRegion toDraw) {
        this.toDraw = toDraw;
        setSize(toDraw.getRegionWidth(), toDraw.getRegionHeight());
    }

    /**
     * Changes the texture inside the existing region object instead of creating a new one, so
     * every holder of that region sees the change. The size becomes the new texture's full size.
     */
    public void setToDraw(Texture toDraw) {
        this.toDraw.setTexture(toDraw);
        setSize(toDraw.getWidth(), toDraw.getHeight());
    }

    /**
     * Unlike the other two variants, this replaces the region with a new one covering the whole
     * texture and uses the given size.
     */
    public void setToDraw(Texture toDraw, int width, int height) {
        this.toDraw = new TextureRegion(toDraw);
        setSize(width, height);
    }

    public TextureRegion getToDraw() {
        return this.toDraw;
    }

    /**
     * Example: rotation 90, width 200, height 100 at (300, 50) gives left 200, right 300, bottom
     * 50 and top 250, so the rectangle is (200, 50, 100, 200). At an unhandled angle every edge is
     * -1 and the rectangle is (-1, -1, 0, 0).
     */
    public Rectangle getRectArea(){
        Rectangle rect = new Rectangle();
        float width= getRightM()-getLeftM();
        float height = getTopM()-getBotM();
        rect.set(getLeftM(),getBotM(),width,height);
        return rect;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean value) {
        isEnabled = value;
    }
}

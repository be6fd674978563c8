/*
 * Shows a score as text on a stage. The int sum becomes a string only when draw runs, so setSum,
 * increaseSumBy and the two text setters change what the next frame shows, not anything already
 * drawn. getFont hands back the same font the actor was built with.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a number as contentBefore + sum + contentAfter at the actor's position, which is the top
 * left of the text.
 */
public class FontActorPoints extends Actor {
    private BitmapFont font;
    private String contentBefore;
    /**
     * Starts empty rather than null, so an actor given only a prefix draws the prefix and the
     * number with no trailing "null".
     */
    private String contentAfter = "";
    private int sum;

    public FontActorPoints(BitmapFont font, String contentBefore) {
        this.font = font;
        this.contentBefore = contentBefore;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        font.draw(batch, contentBefore + sum + contentAfter, getX(), getY());
    }

    public BitmapFont getFont() {
        return font;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void increaseSumBy(int points) {
        sum += points;
    }

    public void setContentBefore(String contentBefore) {
        this.contentBefore = contentBefore;
    }

    public void setContentAfter(String contentAfter) {
        this.contentAfter = contentAfter;
    }
}

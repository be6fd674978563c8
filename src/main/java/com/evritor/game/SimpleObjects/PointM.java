package com.evritor.game.SimpleObjects;

/**
 * A mutable point: a chip's last position or the field's drag origin.
 */
public class PointM {
    private float x;
    private float y;

    public PointM(float x, float y) {
        setXY(x, y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setXY(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

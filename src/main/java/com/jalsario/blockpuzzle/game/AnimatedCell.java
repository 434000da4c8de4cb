package com.jalsario.blockpuzzle.game;

import android.graphics.Bitmap;

/**
 * A sprite GameView draws over the board while a cell animates: x is the row and y the column.
 * prevX is the row a falling cell starts from (-1 when it does not fall); nextX and nextY mark a
 * cleared cell flying off (0 when it does not fly).
 */
public class AnimatedCell {
    private int state;
    private int x;
    private int y;
    private Bitmap bitmap;
    private Bitmap bitmapBackground;
    private int prevX = -1;
    private int nextX;
    private int nextY;
    private float translation;
    private float rotation;
    private float scale = 1;

    public AnimatedCell(int state, int x, int y, Bitmap bitmap) {
        this.state = state;
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
    }

    public int getState() {
        return state;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmapBackground() {
        return bitmapBackground;
    }

    public void setBitmapBackground(Bitmap bitmapBackground) {
        this.bitmapBackground = bitmapBackground;
    }

    public int getPrevX() {
        return prevX;
    }

    public void setPrevX(int prevX) {
        this.prevX = prevX;
    }

    public int getNextX() {
        return nextX;
    }

    public void setNextX(int nextX) {
        this.nextX = nextX;
    }

    public int getNextY() {
        return nextY;
    }

    public void setNextY(int nextY) {
        this.nextY = nextY;
    }

    public float getTranslation() {
        return translation;
    }

    public void setTranslation(float translation) {
        this.translation = translation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}

/*
 * Pairs a cell's integer state with two bitmaps, one for the empty look and one for the filled
 * look. The class only stores these values. It does not pick which bitmap to draw or give meaning
 * to state values.
 */
package com.jalsario.blockpuzzle.game;

import android.graphics.Bitmap;

/**
 * One game cell
 */

public class GameCell {
    private int state;
    private Bitmap emptyBitmap;
    private Bitmap filledBitmap;

    public GameCell(int state, Bitmap emptyBitmap, Bitmap filledBitmap) {
        this.state = state;
        this.emptyBitmap = emptyBitmap;
        this.filledBitmap = filledBitmap;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Bitmap getEmptyBitmap() {
        return emptyBitmap;
    }

    public void setEmptyBitmap(Bitmap emptyBitmap) {
        this.emptyBitmap = emptyBitmap;
    }

    public Bitmap getFilledBitmap() {
        return filledBitmap;
    }

    public void setFilledBitmap(Bitmap filledBitmap) {
        this.filledBitmap = filledBitmap;
    }
}

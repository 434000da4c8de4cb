/*
 * Holds one level's settings: size, moves, shapes, mark, points and counts of beehive, acorn,
 * blueberry and metal items. Gson fills it from JSON, and it travels between Android components as
 * a Parcelable. The Parcel constructor must read the ten ints in the same order that writeToParcel
 * writes them.
 */
package com.jalsario.blockpuzzle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LevelJson implements Parcelable {

    /**
     * The JSON key is "level_number"; the other fields use their own names as keys.
     */
    @SerializedName("level_number")
    private int levelNumber;

    private int size;
    private int moves;
    private int shapes;
    private int mark;
    private int points;

    private int beehive;
    private int acorn;
    private int blueberry;

    private int metal;

    /**
     * Gson uses this no-argument constructor, so any key missing from the JSON leaves its field at
     * 0.
     */
    public LevelJson() {
    }

    /**
     * The read order must match writeToParcel exactly, because a Parcel stores bare ints with no
     * names. A new field has to be added at the same place in both methods.
     */
    protected LevelJson(Parcel in) {
        levelNumber = in.readInt();
        size = in.readInt();
        moves = in.readInt();
        shapes = in.readInt();
        mark = in.readInt();
        points = in.readInt();
        beehive = in.readInt();
        acorn = in.readInt();
        blueberry = in.readInt();
        metal = in.readInt();
    }

    /**
     * Android finds this factory through the static field named CREATOR when it rebuilds the
     * object from a Parcel.
     */
    public static final Creator<LevelJson> CREATOR = new Creator<LevelJson>() {
        @Override
        public LevelJson createFromParcel(Parcel in) {
            return new LevelJson(in);
        }

        @Override
        public LevelJson[] newArray(int size) {
            return new LevelJson[size];
        }
    };

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMoves() {
        return moves;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public int getShapes() {
        return shapes;
    }

    public void setShapes(int shapes) {
        this.shapes = shapes;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getBeehive() {
        return beehive;
    }

    public void setBeehive(int beehive) {
        this.beehive = beehive;
    }

    public int getAcorn() {
        return acorn;
    }

    public void setAcorn(int acorn) {
        this.acorn = acorn;
    }

    public int getBlueberry() {
        return blueberry;
    }

    public void setBlueberry(int blueberry) {
        this.blueberry = blueberry;
    }

    public int getMetal() {
        return metal;
    }

    public void setMetal(int metal) {
        this.metal = metal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(levelNumber);
        dest.writeInt(size);
        dest.writeInt(moves);
        dest.writeInt(shapes);
        dest.writeInt(mark);
        dest.writeInt(points);
        dest.writeInt(beehive);
        dest.writeInt(acorn);
        dest.writeInt(blueberry);
        dest.writeInt(metal);
    }
}

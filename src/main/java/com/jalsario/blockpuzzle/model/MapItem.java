package com.jalsario.blockpuzzle.model;

/**
 * One cell of the map: a level of the pack with the result stored for it.
 */
public class MapItem {
    private final LevelJson level;
    private final int stars;
    private final boolean completed;

    public MapItem(LevelJson level, int stars, boolean completed) {
        this.level = level;
        this.stars = stars;
        this.completed = completed;
    }

    public LevelJson getLevel() {
        return level;
    }

    public int getLevelNumber() {
        return level.getLevelNumber();
    }

    public int getStars() {
        return stars;
    }

    public boolean isCompleted() {
        return completed;
    }
}

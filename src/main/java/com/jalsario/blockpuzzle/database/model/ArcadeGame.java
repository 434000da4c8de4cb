/*
 * Room entity for one arcade level's saved result, keyed by levelNumber and pack together.
 */
package com.jalsario.blockpuzzle.database.model;

import android.arch.persistence.room.Entity;

@Entity(primaryKeys = { "levelNumber", "pack" })
public class ArcadeGame {

    public int levelNumber;
    public int stars;
    public float marks;
    public int pack;
    public boolean isCompleted;


}

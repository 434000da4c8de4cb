/*
 * Declares the Room queries for saved arcade levels, each row keyed by pack and level number.
 * Writes go through insert and delete, and reads fetch whole rows, row counts or the star total
 * for a pack.
 */
package com.jalsario.blockpuzzle.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.jalsario.blockpuzzle.database.model.ArcadeGame;

import java.util.List;

@Dao
public interface ArcadeGameDao {

    /**
     * An insert whose pack and levelNumber match a stored row replaces that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ArcadeGame... arcadeGames);

    @Delete
    void delete(ArcadeGame... arcadeGames);

    @Query("SELECT * FROM arcadeGame")
    List<ArcadeGame> getAllgames();

    @Query("SELECT * FROM arcadeGame WHERE pack = :pack")
    List<ArcadeGame> getAllGamesByPack(int pack);

    /**
     * Yields null when no row matches the pair.
     */
    @Query("SELECT * FROM arcadeGame WHERE pack = :pack AND levelNumber = :levelNumber")
    ArcadeGame getGameByPack(int pack, int levelNumber);

    @Query("SELECT count(*) FROM arcadeGame")
    int getAllgamesCount();

    @Query("SELECT count(*) FROM arcadeGame WHERE pack = :pack")
    int getGamesCountByPack(int pack);

    @Query("SELECT SUM(stars) FROM arcadegame WHERE pack = :pack")
    int getTotalStarsByPack(int pack);
}

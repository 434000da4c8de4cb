/*
 * Gives the app one shared Room database holding the ArcadeGame table. It is built lazily with the
 * application context on the first getInstance call. Main-thread queries are allowed, so DAO calls
 * can run on the UI thread.
 */
package com.jalsario.blockpuzzle.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.jalsario.blockpuzzle.App;
import com.jalsario.blockpuzzle.database.dao.ArcadeGameDao;
import com.jalsario.blockpuzzle.database.model.ArcadeGame;

@Database(entities = {ArcadeGame.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;
    private static final String DB_NAME = "blocks_database.db";

    // synchronized makes concurrent first calls build only one instance; later calls return the
    // same object.
    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    private static AppDatabase create() {
        return Room.databaseBuilder(App.getInstance(), AppDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }


    public abstract ArcadeGameDao getArcadeGameDao();
}

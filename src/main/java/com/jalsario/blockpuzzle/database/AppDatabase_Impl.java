/*
 * Supplies Room with the concrete database behind AppDatabase. It provides the open helper that
 * creates, opens and checks the ArcadeGame schema, an invalidation tracker watching that table,
 * and a lazily built DAO. Room calls createOpenHelper while building the database. The helper's
 * delegate creates tables in a new file and records the schema identity hash. On open, it stores
 * the database handle and starts invalidation tracking before registered callbacks run.
 */
package com.jalsario.blockpuzzle.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.jalsario.blockpuzzle.database.dao.ArcadeGameDao;
import com.jalsario.blockpuzzle.database.dao.ArcadeGameDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  private volatile ArcadeGameDao _arcadeGameDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // levelNumber and pack together form the primary key, so each level number may appear once
        // per pack.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArcadeGame` (`levelNumber` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `marks` REAL NOT NULL, `pack` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`levelNumber`, `pack`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must match the one passed to RoomOpenHelper below. Room compares the two
        // when it opens an existing file, to detect a schema that changed without a version
        // change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8cf26548b3f7a40d5e99c43ad6c62220\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ArcadeGame`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle and invalidation tracking are set before the registered callbacks are told,
        // so the callbacks see a fully opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsArcadeGame = new HashMap<String, TableInfo.Column>(5);
        // The last argument is the column's position in the primary key, 0 for columns outside it.
        // levelNumber is first and pack is second, matching the CREATE statement.
        _columnsArcadeGame.put("levelNumber", new TableInfo.Column("levelNumber", "INTEGER", true, 1));
        _columnsArcadeGame.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0));
        _columnsArcadeGame.put("marks", new TableInfo.Column("marks", "REAL", true, 0));
        _columnsArcadeGame.put("pack", new TableInfo.Column("pack", "INTEGER", true, 2));
        _columnsArcadeGame.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArcadeGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArcadeGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArcadeGame = new TableInfo("ArcadeGame", _columnsArcadeGame, _foreignKeysArcadeGame, _indicesArcadeGame);
        final TableInfo _existingArcadeGame = TableInfo.read(_db, "ArcadeGame");
        // After a migration, the table read back from the file must match this expected shape
        // exactly. Otherwise opening fails, and the message gives both descriptions.
        if (! _infoArcadeGame.equals(_existingArcadeGame)) {
          throw new IllegalStateException("Migration didn't properly handle ArcadeGame(com.jalsario.blockpuzzle.database.model.ArcadeGame).\n"
                  + " Expected:\n" + _infoArcadeGame + "\n"
                  + " Found:\n" + _existingArcadeGame);
        }
      }
    }, "8cf26548b3f7a40d5e99c43ad6c62220");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only ArcadeGame is tracked, so change notifications cover that one table.
    return new InvalidationTracker(this, "ArcadeGame");
  }

  @Override
  public ArcadeGameDao getArcadeGameDao() {
    // Double-checked creation: the volatile read skips the lock once the DAO exists. The second
    // null check inside the lock stops two threads from each building one.
    if (_arcadeGameDao != null) {
      return _arcadeGameDao;
    } else {
      synchronized(this) {
        if(_arcadeGameDao == null) {
          _arcadeGameDao = new ArcadeGameDao_Impl(this);
        }
        return _arcadeGameDao;
      }
    }
  }
}

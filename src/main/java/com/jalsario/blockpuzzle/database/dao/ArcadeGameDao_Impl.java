/*
 * Implements the arcade level queries against the Room database passed to the constructor. Writes
 * use two statement adapters built once in the constructor, and each write call runs in its own
 * transaction. Reads acquire a pooled query and bind the arguments by 1-based index. They then map
 * cursor columns onto new ArcadeGame objects and close the cursor and release the query in a
 * finally block, so both are freed even when mapping throws.
 */
package com.jalsario.blockpuzzle.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalsario.blockpuzzle.database.model.ArcadeGame;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ArcadeGameDao_Impl implements ArcadeGameDao {
  private final RoomDatabase __db;

  /**
   * Reused by insert for every batch; binds one row's five columns into the INSERT OR REPLACE
   * statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfArcadeGame;

  /**
   * Reused by delete; it matches rows only on the composite key, so the other fields of the passed
   * games are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfArcadeGame;

  public ArcadeGameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArcadeGame = new EntityInsertionAdapter<ArcadeGame>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ArcadeGame`(`levelNumber`,`stars`,`marks`,`pack`,`isCompleted`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArcadeGame value) {
        stmt.bindLong(1, value.levelNumber);
        stmt.bindLong(2, value.stars);
        // marks is a float widened to double for binding; reads narrow it back with getFloat.
        stmt.bindDouble(3, value.marks);
        stmt.bindLong(4, value.pack);
        // SQLite has no boolean column, so isCompleted is stored as 1 or 0 and read back as true
        // for any nonzero value.
        final int _tmp;
        _tmp = value.isCompleted ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfArcadeGame = new EntityDeletionOrUpdateAdapter<ArcadeGame>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ArcadeGame` WHERE `levelNumber` = ? AND `pack` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArcadeGame value) {
        // Binding order must follow the placeholders: levelNumber first, then pack.
        stmt.bindLong(1, value.levelNumber);
        stmt.bindLong(2, value.pack);
      }
    };
  }

  @Override
  public void insert(ArcadeGame... arcadeGames) {
    // The whole batch runs in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArcadeGame.insert(arcadeGames);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ArcadeGame... arcadeGames) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per game; a game with no stored row deletes nothing.
      __deletionAdapterOfArcadeGame.handleMultiple(arcadeGames);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ArcadeGame> getAllgames() {
    final String _sql = "SELECT * FROM arcadeGame";
    // There are no arguments, so the pooled query is acquired with no bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once per query rather than per row;
      // getColumnIndexOrThrow throws if the result lacks a column.
      final int _cursorIndexOfLevelNumber = _cursor.getColumnIndexOrThrow("levelNumber");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfMarks = _cursor.getColumnIndexOrThrow("marks");
      final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("isCompleted");
      // Presizing to the row count avoids regrowth; an empty table gives an empty list, never
      // null.
      final List<ArcadeGame> _result = new ArrayList<ArcadeGame>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArcadeGame _item;
        _item = new ArcadeGame();
        _item.levelNumber = _cursor.getInt(_cursorIndexOfLevelNumber);
        _item.stars = _cursor.getInt(_cursorIndexOfStars);
        _item.marks = _cursor.getFloat(_cursorIndexOfMarks);
        _item.pack = _cursor.getInt(_cursorIndexOfPack);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _item.isCompleted = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if a read throws; without release the
      // statement is not returned to the shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArcadeGame> getAllGamesByPack(int pack) {
    final String _sql = "SELECT * FROM arcadeGame WHERE pack = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1, so pack goes to index 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pack);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLevelNumber = _cursor.getColumnIndexOrThrow("levelNumber");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfMarks = _cursor.getColumnIndexOrThrow("marks");
      final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("isCompleted");
      final List<ArcadeGame> _result = new ArrayList<ArcadeGame>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArcadeGame _item;
        _item = new ArcadeGame();
        _item.levelNumber = _cursor.getInt(_cursorIndexOfLevelNumber);
        _item.stars = _cursor.getInt(_cursorIndexOfStars);
        _item.marks = _cursor.getFloat(_cursorIndexOfMarks);
        _item.pack = _cursor.getInt(_cursorIndexOfPack);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _item.isCompleted = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArcadeGame getGameByPack(int pack, int levelNumber) {
    final String _sql = "SELECT * FROM arcadeGame WHERE pack = ? AND levelNumber = ?";
    // There are two placeholders: for getGameByPack(2, 5), 2 binds to pack at index 1 and 5 binds
    // to levelNumber at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pack);
    _argIndex = 2;
    _statement.bindLong(_argIndex, levelNumber);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLevelNumber = _cursor.getColumnIndexOrThrow("levelNumber");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfMarks = _cursor.getColumnIndexOrThrow("marks");
      final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
      final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("isCompleted");
      final ArcadeGame _result;
      // The composite key allows at most one matching row, so only the first is read. With none,
      // the method returns null, which callers must check.
      if(_cursor.moveToFirst()) {
        _result = new ArcadeGame();
        _result.levelNumber = _cursor.getInt(_cursorIndexOfLevelNumber);
        _result.stars = _cursor.getInt(_cursorIndexOfStars);
        _result.marks = _cursor.getFloat(_cursorIndexOfMarks);
        _result.pack = _cursor.getInt(_cursorIndexOfPack);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _result.isCompleted = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllgamesCount() {
    final String _sql = "SELECT count(*) FROM arcadeGame";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) without grouping always yields one row, so the 0 fallback covers only an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getGamesCountByPack(int pack) {
    final String _sql = "SELECT count(*) FROM arcadeGame WHERE pack = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pack);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalStarsByPack(int pack) {
    // SQLite matches table names without regard to case, so arcadegame refers to the same table.
    final String _sql = "SELECT SUM(stars) FROM arcadegame WHERE pack = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pack);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Example: rows in the pack with 3, 2 and 1 stars give 6.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

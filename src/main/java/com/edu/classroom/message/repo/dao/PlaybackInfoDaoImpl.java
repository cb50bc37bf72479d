/*
 * Implements playback record access against a RoomDatabase with prepared SQL statements. Writes go
 * through adapters built once in the constructor: insert and update return a Completable that runs
 * the write in a transaction only when subscribed, while deleteByRoom runs at once on the calling
 * thread. getPlaybackInfo and getLastPlayPosition bind their arguments eagerly and return a Maybe
 * that queries on each subscription, whereas findExpiredRoomIds queries synchronously. Pooled
 * RoomSQLiteQuery objects are released in a finally block for the one-shot read and, for the Maybe
 * reads, when the callable is finalized.
 */
package com.edu.classroom.message.repo.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.edu.classroom.message.repo.entity.PlaybackInfoEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlaybackInfoDaoImpl implements PlaybackInfoDao {
  /**
   * Database that owns every statement, transaction and cursor used here.
   */
  private final RoomDatabase database;

  /**
   * Binds all eight columns of a PlaybackInfoEntity into an INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<PlaybackInfoEntity> insertionAdapter;

  /**
   * Writes only room_id, user_id and last_play_position from a LastPlayRecord.
   */
  private final EntityDeletionOrUpdateAdapter<LastPlayRecord> updateAdapter;

  /**
   * Reusable compiled delete-by-room statement; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement deleteStatement;

  public PlaybackInfoDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PlaybackInfoEntity>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 is last_access_time and 8 is
        // self_message_url.
        return "INSERT OR REPLACE INTO `tb_playback_info` (`last_access_time`,`last_play_position`,`room_message_downloaded`,`self_message_downloaded`,`room_id`,`user_id`,`room_message_url`,`self_message_url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaybackInfoEntity value) {
        stmt.bindLong(1, value.getLastAccessTime());
        stmt.bindLong(2, value.getLastPlayPosition());
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0 and read back as true when
        // non-zero.
        _tmp = value.getRoomMessageDownloaded() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getSelfMessageDownloaded() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // Null strings are bound with bindNull so the column receives SQL NULL.
        if (value.getRoomId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoomId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getRoomMessageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRoomMessageUrl());
        }
        if (value.getSelfMessageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSelfMessageUrl());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LastPlayRecord>(database) {
      @Override
      public String createQuery() {
        // The key columns are set to the same values they are matched on in the WHERE clause, so
        // in effect only last_play_position changes for the matching room and user.
        return "UPDATE OR ABORT `tb_playback_info` SET `room_id` = ?,`user_id` = ?,`last_play_position` = ? WHERE `room_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastPlayRecord value) {
        if (value.getRoom_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoom_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        // Index 3 is the new position; indexes 4 and 5 repeat the key for the WHERE clause.
        stmt.bindLong(3, value.getLast_play_position());
        if (value.getRoom_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoom_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_id());
        }
      }
    };
    // Full-row update adapter and delete-all statement are created but never stored.
    new EntityDeletionOrUpdateAdapter<PlaybackInfoEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tb_playback_info` SET `last_access_time` = ?,`last_play_position` = ?,`room_message_downloaded` = ?,`self_message_downloaded` = ?,`room_id` = ?,`user_id` = ?,`room_message_url` = ?,`self_message_url` = ? WHERE `room_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaybackInfoEntity value) {
        stmt.bindLong(1, value.getLastAccessTime());
        stmt.bindLong(2, value.getLastPlayPosition());
        final int _tmp;
        _tmp = value.getRoomMessageDownloaded() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getSelfMessageDownloaded() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getRoomId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoomId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getRoomMessageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRoomMessageUrl());
        }
        if (value.getSelfMessageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSelfMessageUrl());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoomId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserId());
        }
      }
    };
    // The query keeps the declared SQL's leading newlines and spaces; SQLite ignores the
    // whitespace.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "\n            Delete FROM tb_playback_info\n            WHERE room_id = ?\n            ";
        return _query;
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM tb_playback_info";
        return _query;
      }
    };
  }

  /**
   * Runs synchronously: asserts that no suspending transaction is active, binds roomId, and
   * executes the delete in its own transaction.
   */
  @Override
  public void deleteByRoom(final String roomId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    // Binding happens before the transaction begins; the finally block ends the transaction even
    // if the delete throws, and the delete is rolled back unless setTransactionSuccessful was
    // reached.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing lets the next acquire reuse this compiled statement instead of compiling a new
      // one.
      deleteStatement.release(_stmt);
    }
  }

  /**
   * Nothing runs until the Completable is subscribed, and each subscription repeats the update in
   * a fresh transaction; an exception from the adapter leaves the transaction unmarked, so it is
   * rolled back and reported through onError.
   */
  @Override
  public Completable update(final LastPlayRecord lastPlayInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds the record and executes the UPDATE; if no row matches, nothing changes
          // and no error is raised.
          updateAdapter.handle(lastPlayInfo);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Arguments are bound now, on the calling thread, but the query runs on each subscription, on
   * whatever scheduler the subscriber uses.
   */
  @Override
  public Maybe<PlaybackInfoEntity> getPlaybackInfo(final String roomId, final String userId) {
    final String _sql = "\n        SELECT * FROM tb_playback_info\n        WHERE room_id = ? AND user_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Maybe.fromCallable completes empty when the callable returns null, so a missing row yields
    // an empty Maybe rather than an error.
    return Maybe.fromCallable(new Callable<PlaybackInfoEntity>() {
      @Override
      public PlaybackInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Looking up indexes by name keeps the mapping independent of the column order of SELECT
          // *; a missing column throws.
          final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time");
          final int _cursorIndexOfLastPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_position");
          final int _cursorIndexOfRoomMessageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "room_message_downloaded");
          final int _cursorIndexOfSelfMessageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "self_message_downloaded");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRoomMessageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "room_message_url");
          final int _cursorIndexOfSelfMessageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "self_message_url");
          final PlaybackInfoEntity _result;
          // Only the first row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpRoomId;
            _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpRoomMessageUrl;
            _tmpRoomMessageUrl = _cursor.getString(_cursorIndexOfRoomMessageUrl);
            final String _tmpSelfMessageUrl;
            _tmpSelfMessageUrl = _cursor.getString(_cursorIndexOfSelfMessageUrl);
            // The constructor takes the four string columns; the numeric and flag fields are set
            // afterwards through setters.
            _result = new PlaybackInfoEntity(_tmpRoomId,_tmpUserId,_tmpRoomMessageUrl,_tmpSelfMessageUrl);
            _result.setLastAccessTime(_cursor.getLong(_cursorIndexOfLastAccessTime));
            _result.setLastPlayPosition(_cursor.getInt(_cursorIndexOfLastPlayPosition));
            final boolean _tmpRoomMessageDownloaded;
            _tmpRoomMessageDownloaded = _cursor.getInt(_cursorIndexOfRoomMessageDownloaded) != 0;
            _result.setRoomMessageDownloaded(_tmpRoomMessageDownloaded);
            final boolean _tmpSelfMessageDownloaded;
            _tmpSelfMessageDownloaded = _cursor.getInt(_cursorIndexOfSelfMessageDownloaded) != 0;
            _result.setSelfMessageDownloaded(_tmpSelfMessageDownloaded);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because every
      // subscription reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deferred like update: each subscription inserts inside its own transaction, and INSERT OR
   * REPLACE overwrites a row with a clashing key.
   */
  @Override
  public Completable insert(final PlaybackInfoEntity playbackInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(playbackInfo);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Blocking query. With a cutoff of 1000, rows whose access time is 500 or 1000 are returned,
   * while rows at 0 or 1500 are not.
   */
  @Override
  public List<String> findExpiredRoomIds(final long lastAccessTime) {
    final String _sql = "\n        SELECT room_id\n        FROM tb_playback_info\n        WHERE last_access_time <= ? AND last_access_time > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lastAccessTime);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is sized from the cursor count, so it is filled without resizing.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is room_id, the only selected column; a NULL value becomes a null list element.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are freed here because this query runs only once,
      // unlike the Maybe-based reads.
      _statement.release();
    }
  }

  /**
   * Returns a Maybe that completes empty when no row matches the room and user.
   */
  @Override
  public Maybe<Integer> getLastPlayPosition(final String roomId, final String userId) {
    final String _sql = "\n        SELECT last_play_position\n        FROM tb_playback_info\n        WHERE room_id = ? AND user_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL column maps to null, which Maybe.fromCallable also turns into an empty
            // result, so callers cannot tell a NULL position from a missing row.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

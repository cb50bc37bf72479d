/*
 * Room implementation of BoardDao, storing board packets in tb_board. Inserts go through an
 * EntityInsertionAdapter inside a transaction. Both SELECTs bind their arguments into a pooled
 * RoomSQLiteQuery, read column 0 of each row as a byte array, and close the cursor and release the
 * query in finally. Deletion reuses one shared prepared statement. The id-list query builds its
 * SQL at call time because the length of the IN list depends on the input.
 */
package com.edu.classroom.board.repo.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.edu.classroom.board.repo.entity.BoardEntity;

import java.util.ArrayList;
import java.util.List;

public final class BoardDaoImpl implements BoardDao {
  private final RoomDatabase __db;

  /**
   * Created once and reused by every insertAll call to bind a BoardEntity into the five INSERT OR
   * REPLACE placeholders.
   */
  private final EntityInsertionAdapter<BoardEntity> __insertionAdapterOfBoardEntity;

  /**
   * Single compiled DELETE shared across calls; deleteByRoomId must release it after use so the
   * next call can acquire it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRoomId;

  public BoardDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoardEntity = new EntityInsertionAdapter<BoardEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes in bind(): 1 room_id, 2 board_id, 3 packet_id,
        // 4 operator, 5 data.
        return "INSERT OR REPLACE INTO `tb_board` (`room_id`,`board_id`,`packet_id`,`operator`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardEntity value) {
        // Each nullable field gets an explicit bindNull, so a null value is stored as SQL NULL.
        if (value.getRoomId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoomId());
        }
        if (value.getBoardId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBoardId());
        }
        stmt.bindLong(3, value.getPacketId());
        if (value.getOperator() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOperator());
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getData());
        }
      }
    };
    this.__preparedStmtOfDeleteByRoomId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n            Delete FROM tb_board\n            WHERE room_id = ?\n            ";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM tb_board";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(List<BoardEntity> boards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row is written in one transaction. If an exception escapes, setTransactionSuccessful
      // is skipped and endTransaction rolls the whole batch back. The returned array holds one row
      // id per entity, in list order.
      long[] _result = __insertionAdapterOfBoardEntity.insertAndReturnIdsArray(boards);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<byte[]> queryPacketsByIds(String roomId, String boardId, String operator,
      List<Integer> packetIds) {
    // The SQL is assembled per call because the IN (...) list needs one placeholder per packet id;
    // otherwise the text matches the @Query on BoardDao.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT data FROM tb_board");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE room_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND board_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND operator = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND packet_id IN (");
    final int _inputSize = packetIds.size();
    // Example: three packet ids append "?,?,?", giving 3 + 3 = 6 bind arguments in total.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY packet_id");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    // Takes a pooled query object sized for the argument count; release() in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (boardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boardId);
    }
    _argIndex = 3;
    if (operator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, operator);
    }
    // Packet ids take indexes 4 onward in list order, after the three fixed string arguments. A
    // null element binds NULL, which never matches inside IN.
    _argIndex = 4;
    for (Integer _item : packetIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor count presizes the list; each matched row adds one blob, in packet_id order.
      final List<byte[]> _result = new ArrayList<byte[]>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final byte[] _item_1;
        _item_1 = _cursor.getBlob(0);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading a blob throws, so the
      // pooled query is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<byte[]> queryPacketsUpTo(String roomId, String boardId, String operator,
      int maxPacketId) {
    // Fixed SQL with four arguments; because the comparison is inclusive, a maxPacketId of 5
    // returns every stored packet with id up to and including 5, in ascending order.
    final String _sql = "\n        SELECT data FROM tb_board\n        WHERE room_id = ? AND  board_id = ?\n            AND operator = ? AND packet_id <= ?\n        ORDER BY packet_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (boardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boardId);
    }
    _argIndex = 3;
    if (operator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, operator);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, maxPacketId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<byte[]> _result = new ArrayList<byte[]>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final byte[] _item;
        _item = _cursor.getBlob(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByRoomId(String roomId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it becomes available again whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRoomId.acquire();
    int _argIndex = 1;
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    __db.beginTransaction();
    try {
      // A room with no rows deletes nothing and still commits normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRoomId.release(_stmt);
    }
  }

}

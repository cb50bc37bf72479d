/*
 * Stores and reads classroom messages in the tb_message SQLite table through Room. The constructor
 * prepares an upsert adapter and a reusable delete-by-room statement once. insertMessages and
 * deleteByRoom run those inside a transaction. The three query methods bind their arguments into a
 * pooled RoomSQLiteQuery, read the cursor by column name into MessageEntity objects, and release
 * both cursor and query in finally blocks. Every public method first calls
 * assertNotSuspendingTransaction before touching the database.
 */
package com.edu.classroom.message.repo.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.edu.classroom.message.repo.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public final class MessageDaoImpl implements MessageDao {
  /**
   * Database that owns the connection and the transactions; every statement built below is tied to
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; binds one MessageEntity into the six-placeholder
   * upsert per row.
   */
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  /**
   * Shared compiled DELETE, handed out by acquire and taken back by release, so repeated calls
   * reuse one compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRoom;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that hits a primary-key or unique conflict overwrite the
        // existing row instead of failing.
        return "INSERT OR REPLACE INTO `tb_message` (`msg_id`,`type`,`send_timestamp`,`room_id`,`payload`,`user_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Bind positions 1 to 6 must follow the column order in the INSERT text; nullable string
        // and blob fields bind SQL NULL when absent, while the two long fields are always bound.
        stmt.bindLong(1, value.getMsgId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getSendTimestamp());
        if (value.getRoomId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomId());
        }
        if (value.getPayload() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getPayload());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteByRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            Delete FROM tb_message\n"
                + "            WHERE room_id = ?\n"
                + "            ";
        return _query;
      }
    };
    // Delete-all statement; created but not kept in a field
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM tb_message";
        return _query;
      }
    };
  }

  @Override
  public long[] insertMessages(final List<MessageEntity> messages) {
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per message in list order; an empty list gives an empty array.
      final long[] _result = __insertionAdapterOfMessageEntity.insertAndReturnIdsArray(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRoom(final String roomId) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is released in finally whatever happens, so it goes back for reuse
    // even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRoom.acquire();
    int _argIndex = 1;
    // A null roomId becomes room_id = NULL, which SQL never treats as true, so nothing is deleted.
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRoom.release(_stmt);
    }
  }

  /**
   * Returns one page of a room's messages of one type sent at or before timestamp, newest first.
   * For example, limit 20 and offset 40 skip the 40 newest matching rows and return the next 20;
   * an offset past the end yields an empty list. A null roomId or type matches no row.
   */
  @Override
  public List<MessageEntity> getMessagePage(final String roomId, final String type,
      final long timestamp, final int limit, final int offset) {
    final String _sql = "\n"
            + "            SELECT * FROM tb_message\n"
            + "            WHERE room_id = ? AND type = ? AND send_timestamp <= ? \n"
            + "            ORDER BY send_timestamp DESC\n"
            + "            LIMIT ? OFFSET ?\n"
            + "            ";
    // The argument count 5 must equal the number of ? placeholders; the pooled query is handed
    // back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter; a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_timestamp");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      // Presized to the row count; no matches give an empty list, never null.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpSendTimestamp;
        _tmpSendTimestamp = _cursor.getLong(_cursorIndexOfSendTimestamp);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final byte[] _tmpPayload;
        _tmpPayload = _cursor.getBlob(_cursorIndexOfPayload);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item = new MessageEntity(_tmpMsgId,_tmpType,_tmpSendTimestamp,_tmpRoomId,_tmpPayload,_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a room's messages with send_timestamp in the half-open range from start up to end,
   * oldest first, further narrowed by the user_id condition. For example, start 1000 and end 2000
   * include a message at 1000 but not one at 2000; if start is not below end the list is empty.
   */
  @Override
  public List<MessageEntity> getMessagesInRange(final String roomId, final String userId,
      final long startTimestamp, final long endTimestamp) {
    final String _sql = "\n"
            + "        SELECT * FROM tb_message\n"
            + "        WHERE room_id = ? AND send_timestamp >= ? AND send_timestamp < ?\n"
            + "            AND (user_id = '' OR user_id = ?)\n"
            + "        ORDER BY send_timestamp ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    // userId fills the fourth placeholder, the last one in the SQL text, even though it is the
    // second parameter.
    _argIndex = 4;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_timestamp");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpSendTimestamp;
        _tmpSendTimestamp = _cursor.getLong(_cursorIndexOfSendTimestamp);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final byte[] _tmpPayload;
        _tmpPayload = _cursor.getBlob(_cursorIndexOfPayload);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item = new MessageEntity(_tmpMsgId,_tmpType,_tmpSendTimestamp,_tmpRoomId,_tmpPayload,_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the newest send time at or before timestamp for this room and type, then returns a
   * message with exactly that time. With messages at 100, 200 and 300 and timestamp 250, the
   * subquery gives 200 and that message is returned. When nothing qualifies, MAX yields NULL, no
   * row matches, and the result is null.
   */
  @Override
  public MessageEntity getLatestMessage(final String roomId, final String type,
      final long timestamp) {
    final String _sql = "\n"
            + "            SELECT * FROM tb_message\n"
            + "            WHERE room_id = ? AND type = ? AND send_timestamp = (\n"
            + "                SELECT MAX(send_timestamp) FROM tb_message\n"
            + "                WHERE room_id = ? AND send_timestamp <= ? AND type = ?\n"
            + "            )";
    // Five placeholders, because roomId and type appear in both the outer query and the subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Positions 3 to 5 follow the subquery's own placeholder order: room, timestamp, then type.
    _argIndex = 3;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 5;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_timestamp");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final MessageEntity _result;
      // Only the first row is read; if several messages share the maximum timestamp, the query
      // does not fix which one comes first.
      if(_cursor.moveToFirst()) {
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpSendTimestamp;
        _tmpSendTimestamp = _cursor.getLong(_cursorIndexOfSendTimestamp);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final byte[] _tmpPayload;
        _tmpPayload = _cursor.getBlob(_cursorIndexOfPayload);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result = new MessageEntity(_tmpMsgId,_tmpType,_tmpSendTimestamp,_tmpRoomId,_tmpPayload,_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

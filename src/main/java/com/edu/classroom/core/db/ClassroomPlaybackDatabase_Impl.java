/*
 * Implements the Room database for playback, with three tables: per room and user playback state,
 * room messages, and board packets. On first open RoomOpenHelper runs createAllTables, and on
 * later opens onValidateSchema compares the live schema with the expected one. onOpen then hands
 * the connection to the base class and its invalidation tracker. Each DAO getter lazily builds one
 * DAO bound to this database, and clearAllTables empties all three tables together.
 */
package com.edu.classroom.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.edu.classroom.board.repo.db.dao.BoardDao;
import com.edu.classroom.board.repo.db.dao.BoardDaoImpl;
import com.edu.classroom.message.repo.dao.MessageDao;
import com.edu.classroom.message.repo.dao.MessageDaoImpl;
import com.edu.classroom.message.repo.dao.PlaybackInfoDao;
import com.edu.classroom.message.repo.dao.PlaybackInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class ClassroomPlaybackDatabase_Impl extends ClassroomPlaybackDatabase {

    /**
     * Holds the PlaybackInfoDao; volatile so that a DAO set inside the lock is seen fully built by
     * threads reading it without the lock.
     */
    private volatile PlaybackInfoDao messageDao;

    /**
     * Holds the MessageDao, published the same way.
     */
    private volatile MessageDao messageRepo;

    private volatile BoardDao boardDao;

    @Override
    public PlaybackInfoDao playbackInfoDao() {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // under the lock keeps two racing threads from each creating a PlaybackInfoDaoImpl.
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized (this) {
                if (messageDao == null) {
                    messageDao = new PlaybackInfoDaoImpl(this);
                }
                return messageDao;
            }
        }
    }

    @Override
    public BoardDao boardDao() {
        if (boardDao != null) {
            return boardDao;
        } else {
            // All three getters lock this same database object, so first calls to different
            // getters briefly wait on each other.
            synchronized (this) {
                if (boardDao == null) {
                    boardDao = new BoardDaoImpl(this);
                }
                return boardDao;
            }
        }
    }

    @Override
    public MessageDao messageDao() {
        if (messageRepo != null) {
            return messageRepo;
        } else {
            synchronized (this) {
                if(messageRepo == null) {
                    messageRepo = new MessageDaoImpl(this);
                }
                return messageRepo;
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate's 1 is the schema version; RoomOpenHelper compares the first hash passed
        // below with the one stored in room_master_table to detect a schema that does not match
        // this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Composite primary key: one row per room and user pair.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_playback_info` (`last_access_time` INTEGER NOT NULL, `last_play_position` INTEGER NOT NULL, `room_message_downloaded` INTEGER NOT NULL, `self_message_downloaded` INTEGER NOT NULL, `room_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `room_message_url` TEXT NOT NULL, `self_message_url` TEXT NOT NULL, PRIMARY KEY(`room_id`, `user_id`))");
                // user_id is the only column in tb_message without NOT NULL, and the schema check
                // below mirrors that.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_message` (`msg_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `send_timestamp` INTEGER NOT NULL, `room_id` TEXT NOT NULL, `payload` BLOB NOT NULL, `user_id` TEXT, PRIMARY KEY(`msg_id`))");
                // Keyed by board, packet and operator, so one packet id can recur under different
                // operators or boards; room_id is not part of the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_board` (`room_id` TEXT NOT NULL, `board_id` TEXT NOT NULL, `packet_id` INTEGER NOT NULL, `operator` TEXT NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`board_id`, `packet_id`, `operator`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that later opens check; it must equal the hash argument
                // given to RoomOpenHelper, or opening fails Room's integrity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65443898602868a20d17140d1e5f075f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the entity tables, as done for destructive migration, then tells each
                // registered callback through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `tb_playback_info`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_message`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_board`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards creation to callbacks registered on the database builder; mCallbacks is
                // checked because it may be null when none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Records the connection in the base class first, then prepares the invalidation
                // tracker on it, and only then runs callbacks, so callbacks see tracking already
                // set up.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers so that they do not fire while migrations change
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Each expected column gives its name, type, not-null flag, position in the
                // primary key (0 when outside it), default value and origin. Here room_id is at
                // key position 1 and user_id at 2, matching PRIMARY KEY(room_id, user_id) above.
                final HashMap<String, TableInfo.Column> _columnsTbPlaybackInfo =
                        new HashMap<String, TableInfo.Column>(8) {{
                    put("last_access_time", new TableInfo.Column("last_access_time", "INTEGER",
                            true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    put("last_play_position", new TableInfo.Column("last_play_position", "INTEGER",
                            true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    put("room_message_downloaded", new TableInfo.Column("room_message_downloaded",
                            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    put("self_message_downloaded", new TableInfo.Column("self_message_downloaded",
                            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    put("room_id", new TableInfo.Column("room_id", "TEXT", true, 1, null,
                            TableInfo.CREATED_FROM_ENTITY));
                    put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null,
                            TableInfo.CREATED_FROM_ENTITY));
                    put("room_message_url", new TableInfo.Column("room_message_url", "TEXT", true,
                            0, null, TableInfo.CREATED_FROM_ENTITY));
                    put("self_message_url", new TableInfo.Column("self_message_url", "TEXT", true, 0,
                            null, TableInfo.CREATED_FROM_ENTITY));
                }};
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbPlaybackInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbPlaybackInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbPlaybackInfo = new TableInfo("tb_playback_info", _columnsTbPlaybackInfo, _foreignKeysTbPlaybackInfo, _indicesTbPlaybackInfo);
                // TableInfo.read inspects the live table; a differing column, key position,
                // foreign key or index makes equals false.
                final TableInfo _existingTbPlaybackInfo = TableInfo.read(_db, "tb_playback_info");
                if (!_infoTbPlaybackInfo.equals(_existingTbPlaybackInfo)) {
                    // Returns at the first mismatching table, so later tables go unchecked; the
                    // message names the entity and prints both schemas.
                    return new RoomOpenHelper.ValidationResult(false, "tb_playback_info(com.edu.classroom.message.repo.db.entity.PlaybackInfoEntity).\n"
                            + " Expected:\n" + _infoTbPlaybackInfo + "\n"
                            + " Found:\n" + _existingTbPlaybackInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsTbMessage = new HashMap<String, TableInfo.Column>(6) {{
                    put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    put("send_timestamp", new TableInfo.Column("send_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    put("room_id", new TableInfo.Column("room_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    put("payload", new TableInfo.Column("payload", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    // The false not-null flag matches the nullable user_id in the CREATE
                    // statement; changing either one alone fails validation.
                    put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }};
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbMessage = new TableInfo("tb_message", _columnsTbMessage, _foreignKeysTbMessage, _indicesTbMessage);
                final TableInfo _existingTbMessage = TableInfo.read(_db, "tb_message");
                if (!_infoTbMessage.equals(_existingTbMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_message(com.edu.classroom.message.repo.db.entity.MessageEntity).\n"
                            + " Expected:\n" + _infoTbMessage + "\n"
                            + " Found:\n" + _existingTbMessage);
                }
                final HashMap<String, TableInfo.Column> _columnsTbBoard = new HashMap<String, TableInfo.Column>(5) {{
                    put("room_id", new TableInfo.Column("room_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    // board_id, packet_id and operator take key positions 1 to 3 in the order of
                    // PRIMARY KEY(board_id, packet_id, operator); room_id is 0.
                    put("board_id", new TableInfo.Column("board_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    put("packet_id", new TableInfo.Column("packet_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                    put("operator", new TableInfo.Column("operator", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                    put("data", new TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }};
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbBoard = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbBoard = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbBoard = new TableInfo("tb_board", _columnsTbBoard, _foreignKeysTbBoard, _indicesTbBoard);
                final TableInfo _existingTbBoard = TableInfo.read(_db, "tb_board");
                if (!_infoTbBoard.equals(_existingTbBoard)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_board(com.edu.classroom.board.repo.db.entiry.BoardEntity).\n"
                            + " Expected:\n" + _infoTbBoard + "\n"
                            + " Found:\n" + _existingTbBoard);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "65443898602868a20d17140d1e5f075f", "706d62051c6fbaeb019af3d69b7ea376");
        // Wraps the RoomOpenHelper callback in a configuration that uses the configured context
        // and file name, and lets the configured factory build the actual helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; the listed names are the tables
        // that observers can watch, and they must match the tables created above.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "tb_playback_info", "tb_message", "tb_board");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so a failure leaves every table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_playback_info`");
            _db.execSQL("DELETE FROM `tb_message`");
            _db.execSQL("DELETE FROM `tb_board`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even on failure. The transaction is always ended, and the full WAL checkpoint
            // writes logged changes back into the main file. VACUUM, which SQLite refuses inside a
            // transaction, runs only when no outer transaction remains open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}

/*
 * Holds the single Room database for playback data, storing playback info, message and board
 * entities and serving as both the MessageDatabase and the BoardDatabase.
 */
package com.edu.classroom.core.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.board.repo.db.BoardDatabase
import com.edu.classroom.board.repo.entity.BoardEntity
import com.edu.classroom.message.repo.database.MessageDatabase
import com.edu.classroom.message.repo.entity.MessageEntity
import com.edu.classroom.message.repo.entity.PlaybackInfoEntity

@Database(
    entities = [PlaybackInfoEntity::class, MessageEntity::class, BoardEntity::class],
    version = 1
)
abstract class ClassroomPlaybackDatabase : RoomDatabase(), MessageDatabase, BoardDatabase {
    companion object {

        @Volatile
        private var INSTANCE: ClassroomPlaybackDatabase? = null

        @JvmStatic
        fun getDatabase(): ClassroomPlaybackDatabase {
            // Double-checked locking: the unlocked check skips the lock once the instance exists,
            // and the second check inside the lock stops two threads that both saw null from
            // building two databases; @Volatile makes the stored instance visible to other
            // threads.
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = Room
                            .databaseBuilder(
                                ClassroomConfig.requireConfig().context,
                                ClassroomPlaybackDatabase::class.java,
                                "classroom_playback.db"
                            )
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}

/*
 * Room database with PreloadPlaybackEntity at schema version 2. MIGRATION_1_2 moves version 1
 * stores forward by adding play_auth_token, whose default lets existing rows meet NOT NULL.
 */
package com.edu.classroom.base.preload

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [PreloadPlaybackEntity::class], version = 2)
abstract class PreloadDatabase : RoomDatabase() {

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE tb_preload_playback  ADD COLUMN play_auth_token TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}

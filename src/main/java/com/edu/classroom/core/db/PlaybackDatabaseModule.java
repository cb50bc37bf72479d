/*
 * Dagger module that gives the playback graph its three DAOs, each fetched from the database
 * returned by ClassroomPlaybackDatabase.Companion.getDatabase(). The provider methods live on the
 * nested Providers singleton, which the factory classes call directly through INSTANCE. The
 * interface constant providers refers to that same object.
 */
package com.edu.classroom.core.db;

import dagger.Module;

@Module
public interface PlaybackDatabaseModule {
    @org.jetbrains.annotations.NotNull()
    com.edu.classroom.core.db.PlaybackDatabaseModule.Providers providers = com.edu.classroom.core.db.PlaybackDatabaseModule.Providers.INSTANCE;
    
    @dagger.Module()
    static final class Providers {
        static final com.edu.classroom.core.db.PlaybackDatabaseModule.Providers INSTANCE = new com.edu.classroom.core.db.PlaybackDatabaseModule.Providers();
        
        /**
         * Private, so INSTANCE stays the only Providers object.
         */
        private Providers() {
            super();
        }
        
        @dagger.Provides()
        @org.jetbrains.annotations.NotNull()
        public final com.edu.classroom.message.repo.dao.PlaybackInfoDao provideMessageDao$classroom_playback_release() {
            // Returns the PlaybackInfoDao; the generated database builds each DAO once and reuses
            // it, so repeated calls on the same database return the same DAO.
            return ClassroomPlaybackDatabase.Companion.getDatabase().playbackInfoDao();
        }
        
        /**
         * MessageDao实例
         */
        @dagger.Provides()
        @org.jetbrains.annotations.NotNull()
        public final com.edu.classroom.message.repo.dao.MessageDao provideMessageRepo$classroom_playback_release() {
            return ClassroomPlaybackDatabase.Companion.getDatabase().messageDao();
        }
        
        /**
         * BoardDao实例
         */
        @dagger.Provides()
        @org.jetbrains.annotations.NotNull()
        public final com.edu.classroom.board.repo.db.dao.BoardDao provideBoardDao$classroom_playback_release() {
            return ClassroomPlaybackDatabase.Companion.getDatabase().boardDao();
        }
    }
}

/*
 * Dagger factory that hands out the PlaybackInfoDao returned by the module's provideMessageDao
 * provider; a lazily loaded holder class keeps one shared factory instance.
 */
package com.edu.classroom.core.db;

import com.edu.classroom.message.repo.dao.PlaybackInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageDaoFactory implements Factory<PlaybackInfoDao> {
    @Override
    public PlaybackInfoDao get() {
        return createMessageDao();
    }

    public static MessageDaoFactory getInstance() {
        return MessageDaoFactory.InstanceHolder.INSTANCE;
    }

    public static PlaybackInfoDao createMessageDao() {
        // Throws a NullPointerException with this message if the provider returns null, so
        // injection sites never receive null.
        return Preconditions.checkNotNull(PlaybackDatabaseModule.Providers.INSTANCE.provideMessageDao$classroom_playback_release(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private static final class InstanceHolder {
        private static final MessageDaoFactory INSTANCE = new MessageDaoFactory();
    }
}

package com.edu.classroom.core.db;

import com.edu.classroom.message.repo.dao.MessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that hands out the MessageDao returned by the module's provideMessageRepo
 * provider; a lazily loaded holder class keeps one shared factory.
 */
public final class MessageRepoFactory implements Factory<MessageDao> {
    /**
     * MessageDao实例
     */
    @Override
    public MessageDao get() {
        return createMessageRepo();
    }

    public static MessageRepoFactory getInstance() {
        return MessageRepoFactory.InstanceHolder.INSTANCE;
    }

    public static MessageDao createMessageRepo() {
        // Throws a NullPointerException with this message if the provider returns null, so
        // injected MessageDao values are never null.
        return Preconditions.checkNotNull(PlaybackDatabaseModule.Providers.INSTANCE.provideMessageRepo$classroom_playback_release(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private static final class InstanceHolder {
        private static final MessageRepoFactory INSTANCE = new MessageRepoFactory();
    }
}

/*
 * Dagger Factory that builds a SmallGroupFsmManagerImpl from a GroupStateManager and a
 * MessageSender. It then fills the roomFsmManager and roomID fields through StreamInjector, from a
 * StreamUpdater and a String. The String comes from a plain Provider<String> and is passed on as
 * given.
 */
package com.edu.aperture;

import com.edu.classroom.MessageSender;
import com.edu.classroom.StreamUpdater;
import com.edu.classroom.message.fsm.GroupStateManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StreamControllerFactory implements Factory<SmallGroupFsmManagerImpl> {
    private final Provider<GroupStateManager> groupStateManagerProvider;

    private final Provider<MessageSender> messageSenderProvider;

    private final Provider<StreamUpdater> roomInfoProvider;

    /**
     * Supplies the room id string that StreamInjector.injectName writes into roomID.
     */
    private final Provider<String> stringProvider;

    public StreamControllerFactory(Provider<GroupStateManager> groupStateManagerProvider, Provider<MessageSender> messageSenderProvider,
                                   Provider<StreamUpdater> roomInfoProvider, Provider<String> stringProvider) {
        this.groupStateManagerProvider = groupStateManagerProvider;
        this.messageSenderProvider = messageSenderProvider;
        this.roomInfoProvider = roomInfoProvider;
        this.stringProvider = stringProvider;
    }

    public static StreamControllerFactory create(Provider<GroupStateManager> groupStateManagerProvider,
                                                 Provider<MessageSender> messageSenderProvider, Provider<StreamUpdater> roomInfoProvider,
                                                 Provider<String> stringProvider) {
        return new StreamControllerFactory(groupStateManagerProvider, messageSenderProvider, roomInfoProvider, stringProvider);
    }

    /**
     * Builds from the two constructor dependencies only; roomFsmManager and roomID are left to
     * StreamInjector.
     */
    public static SmallGroupFsmManagerImpl newInstance(GroupStateManager groupStateManager, MessageSender messageSender) {
        return new SmallGroupFsmManagerImpl(groupStateManager, messageSender);
    }

    /**
     * Order: construct, then injectRoomInfo, then injectName. Both writes need the instance, and
     * each call resolves all four providers again.
     */
    @Override
    public SmallGroupFsmManagerImpl get() {
        SmallGroupFsmManagerImpl smallGroupFsmManagerImpl = newInstance(this.groupStateManagerProvider.get(), this.messageSenderProvider.get());
        StreamInjector.injectRoomInfo(smallGroupFsmManagerImpl, this.roomInfoProvider.get());
        StreamInjector.injectName(smallGroupFsmManagerImpl, this.stringProvider.get());
        return smallGroupFsmManagerImpl;
    }
}

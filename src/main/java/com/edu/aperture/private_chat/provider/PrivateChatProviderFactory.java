/*
 * Builds RtcPrivateChatProvider objects from seven dependencies: a String, a StreamUpdater, a
 * RoomManager, a UserEquipmentService, a PrivateChatDispatcher, a MessageSender and an
 * RtcStreamController. The factory keeps one Provider per dependency and reads them only when get
 * is called. The constructor, create, newInstance and get all use this same argument order, and
 * that order ties each Provider to its constructor slot.
 */
package com.edu.aperture.private_chat.provider;

import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher;
import com.edu.classroom.MessageSender;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.StreamUpdater;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.user.api.UserEquipmentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateChatProviderFactory implements Factory<RtcPrivateChatProvider> {
    /**
     * Supplies the StreamUpdater, the second constructor argument.
     */
    private final Provider<StreamUpdater> classroomProvider;
    private final Provider<PrivateChatDispatcher> dispatcherProvider;
    private final Provider<MessageSender> messageProvider;
    private final Provider<RoomManager> roomProvider;
    /**
     * Supplies the RtcStreamController, the last constructor argument.
     */
    private final Provider<RtcStreamController> sessionProvider;
    private final Provider<String> stringProvider;
    private final Provider<UserEquipmentService> userProvider;

    /**
     * Each parameter has a distinct type, so a swapped argument fails to compile instead of wiring
     * the wrong dependency.
     */
    public PrivateChatProviderFactory(Provider<String> stringProvider, Provider<StreamUpdater> classroomProvider, Provider<RoomManager> roomProvider, Provider<UserEquipmentService> userProvider, Provider<PrivateChatDispatcher> dispatcherProvider, Provider<MessageSender> messageProvider, Provider<RtcStreamController> sessionProvider) {
        this.stringProvider = stringProvider;
        this.classroomProvider = classroomProvider;
        this.roomProvider = roomProvider;
        this.userProvider = userProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.messageProvider = messageProvider;
        this.sessionProvider = sessionProvider;
    }

    public static PrivateChatProviderFactory create(Provider<String> stringProvider, Provider<StreamUpdater> classroomProvider, Provider<RoomManager> roomProvider, Provider<UserEquipmentService> userProvider, Provider<PrivateChatDispatcher> dispatcherProvider, Provider<MessageSender> messageProvider, Provider<RtcStreamController> sessionProvider) {
        return new PrivateChatProviderFactory(stringProvider, classroomProvider, roomProvider, userProvider, dispatcherProvider, messageProvider, sessionProvider);
    }

    /**
     * Lets a caller that already holds all seven dependencies build the provider directly, in the
     * same argument order.
     */
    public static RtcPrivateChatProvider newInstance(String str, StreamUpdater streamUpdater, RoomManager roomController, UserEquipmentService userEquipmentService, PrivateChatDispatcher privateChatDispatcher, MessageSender messageSender, RtcStreamController rtcStreamController) {
        return new RtcPrivateChatProvider(str, streamUpdater, roomController, userEquipmentService, privateChatDispatcher, messageSender, rtcStreamController);
    }

    @Override
    public RtcPrivateChatProvider get() {
        // The seven Providers are read left to right in constructor order, and each call returns a
        // new RtcPrivateChatProvider.
        return newInstance(this.stringProvider.get(), this.classroomProvider.get(), this.roomProvider.get(), this.userProvider.get(), this.dispatcherProvider.get(), this.messageProvider.get(), this.sessionProvider.get());
    }
}

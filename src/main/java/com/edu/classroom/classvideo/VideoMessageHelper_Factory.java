/*
 * Builds VideoMessageHelper instances for dependency injection in two steps. First the room id
 * from its provider goes to the constructor. Then the message session, FSM manager and video event
 * listener are injected into fields through VideoMessageHelper_MembersInjector. Each get() call
 * resolves all four providers in that order and returns a new helper.
 */
package com.edu.classroom.classvideo;

import com.edu.classroom.classvideo.api.events.ClassVideoEvents;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoMessageHelper_Factory implements Factory<VideoMessageHelper> {
    private final Provider<ClassVideoEvents> eventListenerProvider;
    private final Provider<FsmManager> fsmProvider;
    private final Provider<MessageSession> messageProvider;
    /**
     * A plain String provider, so the room id is whatever the binding supplies at the moment get()
     * runs.
     */
    private final Provider<String> roomIdProvider;

    public VideoMessageHelper_Factory(Provider<String> roomIdProvider, Provider<MessageSession> messageProvider, Provider<FsmManager> fsmProvider, Provider<ClassVideoEvents> eventListenerProvider) {
        this.roomIdProvider = roomIdProvider;
        this.messageProvider = messageProvider;
        this.fsmProvider = fsmProvider;
        this.eventListenerProvider = eventListenerProvider;
    }

    public static VideoMessageHelper_Factory create(Provider<String> roomIdProvider, Provider<MessageSession> messageProvider, Provider<FsmManager> fsmProvider, Provider<ClassVideoEvents> eventListenerProvider) {
        return new VideoMessageHelper_Factory(roomIdProvider, messageProvider, fsmProvider, eventListenerProvider);
    }

    /**
     * Builds a helper from the room id alone; this path does not inject any of the three fields.
     */
    public static VideoMessageHelper newInstance(String roomId) {
        return new VideoMessageHelper(roomId);
    }

    @Override
    public VideoMessageHelper get() {
        VideoMessageHelper newInstance = newInstance(this.roomIdProvider.get());
        VideoMessageHelper_MembersInjector.injectMessageManager(newInstance, this.messageProvider.get());
        VideoMessageHelper_MembersInjector.injectFsm(newInstance, this.fsmProvider.get());
        VideoMessageHelper_MembersInjector.injectMediaListener(newInstance, this.eventListenerProvider.get());
        return newInstance;
    }
}

/*
 * Dagger Factory that builds a TeacherApertureManager from an FsmManager, a StreamUpdater and an
 * RtcStreamController, then assigns a PlaybackListener through RoleInjector. roomInfoProvider
 * supplies the StreamUpdater, sessionProvider the RtcStreamController and eventBusProvider the
 * PlaybackListener.
 */
package com.edu.aperture;

import com.edu.classroom.RtcStreamController;
import com.edu.classroom.StreamUpdater;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.fsm.FsmManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoleControllerFactory implements Factory<TeacherApertureManager> {
    private final Provider<FsmManager> fsmManagerProvider;

    private final Provider<StreamUpdater> roomInfoProvider;

    private final Provider<RtcStreamController> sessionProvider;

    private final Provider<PlaybackListener> eventBusProvider;

    public RoleControllerFactory(Provider<FsmManager> fsmManagerProvider,
                                 Provider<StreamUpdater> roomInfoProvider,
                                 Provider<RtcStreamController> sessionProvider,
                                 Provider<PlaybackListener> eventBusProvider) {
        this.fsmManagerProvider = fsmManagerProvider;
        this.roomInfoProvider = roomInfoProvider;
        this.sessionProvider = sessionProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static RoleControllerFactory create(Provider<FsmManager> fsmManagerProvider,
                                               Provider<StreamUpdater> roomInfoProvider,
                                               Provider<RtcStreamController> sessionProvider,
                                               Provider<PlaybackListener> eventBusProvider) {
        return new RoleControllerFactory(fsmManagerProvider, roomInfoProvider, sessionProvider, eventBusProvider);
    }

    /**
     * Runs the constructor only; playerHandler is assigned by RoleInjector in get(), not here.
     */
    public static TeacherApertureManager newInstance(FsmManager fsmManager, StreamUpdater streamUpdater, RtcStreamController rtcStreamController) {
        return new TeacherApertureManager(fsmManager, streamUpdater, rtcStreamController);
    }

    /**
     * The constructor must run before RoleInjector.injectEventBus can write playerHandler on the
     * instance. All four providers are queried afresh on each call, so sharing depends on their
     * bindings.
     */
    @Override
    public TeacherApertureManager get() {
        TeacherApertureManager teacherApertureManager = newInstance(this.fsmManagerProvider.get(), this.roomInfoProvider.get(), this.sessionProvider.get());
        RoleInjector.injectEventBus(teacherApertureManager, this.eventBusProvider.get());
        return teacherApertureManager;
    }
}

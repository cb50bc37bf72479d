/*
 * Dagger Factory that builds a TeacherFsmManager by constructor alone, from an FsmManager, a
 * StreamUpdater and an RtcStreamController. RoleControllerFactory's constructor call takes the
 * same three types, but here nothing is injected afterwards.
 */
package com.edu.aperture;

import com.edu.classroom.RtcStreamController;
import com.edu.classroom.StreamUpdater;
import com.edu.classroom.message.fsm.FsmManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TeacherFsmManagerFactory implements Factory<TeacherFsmManager> {
    private final Provider<FsmManager> fsmManagerProvider;

    /**
     * roomInfoProvider supplies the StreamUpdater and sessionProvider the RtcStreamController.
     */
    private final Provider<StreamUpdater> roomInfoProvider;

    private final Provider<RtcStreamController> sessionProvider;

    public TeacherFsmManagerFactory(Provider<FsmManager> fsmManagerProvider, Provider<StreamUpdater> roomInfoProvider, Provider<RtcStreamController> sessionProvider) {
        this.fsmManagerProvider = fsmManagerProvider;
        this.roomInfoProvider = roomInfoProvider;
        this.sessionProvider = sessionProvider;
    }

    public static TeacherFsmManagerFactory create(Provider<FsmManager> fsmManagerProvider, Provider<StreamUpdater> roomInfoProvider, Provider<RtcStreamController> sessionProvider) {
        return new TeacherFsmManagerFactory(fsmManagerProvider, roomInfoProvider, sessionProvider);
    }

    public static TeacherFsmManager newInstance(FsmManager fsmManager, StreamUpdater streamUpdater, RtcStreamController rtcStreamController) {
        return new TeacherFsmManager(fsmManager, streamUpdater, rtcStreamController);
    }

    /**
     * Resolves the three providers anew on each call, in constructor order, and returns a new
     * manager every time.
     */
    @Override
    public TeacherFsmManager get() {
        return newInstance(this.fsmManagerProvider.get(), this.roomInfoProvider.get(), this.sessionProvider.get());
    }
}

/*
 * Dagger Factory that builds a RotateApertureStageManager from an FsmManager, an
 * RtcStreamController, a UserEquipmentService and a MessageSender, then sets its rtcManager to an
 * RtcApi through RtcStreamInjector. sessionProvider yields the RtcStreamController,
 * userApiProvider the UserEquipmentService and contextProvider the MessageSender.
 */
package com.edu.aperture;

import com.edu.classroom.MessageSender;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.rtc.api.RtcApi;
import com.edu.classroom.user.api.UserEquipmentService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RtcStreamControllerFactory implements Factory<RotateApertureStageManager> {
    private final Provider<FsmManager> fsmProvider;

    private final Provider<RtcStreamController> sessionProvider;

    private final Provider<UserEquipmentService> userApiProvider;

    private final Provider<MessageSender> contextProvider;

    /**
     * Used only after construction, for the rtcManager field; the other four providers feed the
     * constructor.
     */
    private final Provider<RtcApi> rtcApiProvider;

    public RtcStreamControllerFactory(Provider<FsmManager> fsmProvider,
                                      Provider<RtcStreamController> sessionProvider,
                                      Provider<UserEquipmentService> userApiProvider,
                                      Provider<MessageSender> contextProvider,
                                      Provider<RtcApi> rtcApiProvider) {
        this.fsmProvider = fsmProvider;
        this.sessionProvider = sessionProvider;
        this.userApiProvider = userApiProvider;
        this.contextProvider = contextProvider;
        this.rtcApiProvider = rtcApiProvider;
    }

    public static RtcStreamControllerFactory create(Provider<FsmManager> fsmProvider,
                                                    Provider<RtcStreamController> sessionProvider,
                                                    Provider<UserEquipmentService> userApiProvider,
                                                    Provider<MessageSender> contextProvider,
                                                    Provider<RtcApi> rtcApiProvider) {
        return new RtcStreamControllerFactory(fsmProvider, sessionProvider, userApiProvider, contextProvider, rtcApiProvider);
    }

    /**
     * Constructor stage only. rtcManager is set afterwards by RtcStreamInjector, so calling this
     * method alone skips that assignment.
     */
    public static RotateApertureStageManager newInstance(FsmManager fsmManager, RtcStreamController rtcStreamController, UserEquipmentService userEquipmentService, MessageSender messageSender) {
        return new RotateApertureStageManager(fsmManager, rtcStreamController, userEquipmentService, messageSender);
    }

    /**
     * Construction comes first and injection second, because the field belongs to the new
     * instance. The RtcApi provider is the last one resolved, and every call asks all five
     * providers again.
     */
    @Override
    public RotateApertureStageManager get() {
        RotateApertureStageManager rotateApertureStageManager = newInstance(this.fsmProvider.get(), this.sessionProvider.get(), this.userApiProvider.get(), this.contextProvider.get());
        RtcStreamInjector.injectRtcApi(rotateApertureStageManager, this.rtcApiProvider.get());
        return rotateApertureStageManager;
    }
}

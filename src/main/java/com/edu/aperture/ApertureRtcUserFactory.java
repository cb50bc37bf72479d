/*
 * Dagger Factory that builds a DefaultRotateApertureFsmManager by constructor alone. It takes an
 * FsmManager, an RtcStreamController, a UserEquipmentService and a MessageSender from four
 * providers. create() wraps the providers, and get() resolves them in that order and passes them
 * straight to newInstance(), with no injection after construction.
 */
package com.edu.aperture;

import com.edu.classroom.MessageSender;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.user.api.UserEquipmentService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApertureRtcUserFactory implements Factory<DefaultRotateApertureFsmManager> {
    private final Provider<FsmManager> fsmManagerProvider;

    private final Provider<RtcStreamController> rtcStreamControllerProvider;

    private final Provider<UserEquipmentService> userEquipmentServiceProvider;

    private final Provider<MessageSender> messageSenderProvider;

    public ApertureRtcUserFactory(Provider<FsmManager> fsmManagerProvider, Provider<RtcStreamController> rtcStreamControllerProvider, Provider<UserEquipmentService> userEquipmentServiceProvider, Provider<MessageSender> messageSenderProvider) {
        this.fsmManagerProvider = fsmManagerProvider;
        this.rtcStreamControllerProvider = rtcStreamControllerProvider;
        this.userEquipmentServiceProvider = userEquipmentServiceProvider;
        this.messageSenderProvider = messageSenderProvider;
    }

    public static ApertureRtcUserFactory create(Provider<FsmManager> fsmManagerProvider, Provider<RtcStreamController> rtcStreamControllerProvider, Provider<UserEquipmentService> userEquipmentServiceProvider, Provider<MessageSender> messageSenderProvider) {
        return new ApertureRtcUserFactory(fsmManagerProvider, rtcStreamControllerProvider, userEquipmentServiceProvider, messageSenderProvider);
    }

    /**
     * Takes dependencies that are already resolved, so no provider is involved. get() is just this
     * method fed with one provider lookup per argument, in constructor order.
     */
    public static DefaultRotateApertureFsmManager newInstance(FsmManager fsmManager, RtcStreamController rtcStreamController, UserEquipmentService userEquipmentService, MessageSender messageSender) {
        return new DefaultRotateApertureFsmManager(fsmManager, rtcStreamController, userEquipmentService, messageSender);
    }

    /**
     * Each call resolves every provider anew, and the returned manager is always a new object.
     * Whether its dependencies are shared with earlier managers depends on the bindings behind the
     * providers.
     */
    @Override
    public DefaultRotateApertureFsmManager get() {
        return newInstance(this.fsmManagerProvider.get(), this.rtcStreamControllerProvider.get(), this.userEquipmentServiceProvider.get(), this.messageSenderProvider.get());
    }
}

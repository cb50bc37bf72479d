/*
 * Dagger Factory that assembles an ApertureMicPresenter. get() resolves six providers (FsmManager,
 * RtcStreamController, RoomMarker, RoomStatusProvider, RtcApi and CounterSource) and passes them
 * to the constructor in that order. It then hands the new presenter, with a PlaybackListener and a
 * MessageSender, to LinkMicStateManagerInjector. The eight providers are stored once and reused
 * across calls, and each get() yields a separate presenter.
 */
package com.edu.aperture;

import com.edu.classroom.MessageSender;
import com.edu.classroom.RoomMarker;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.RoomStatusProvider;
import com.edu.classroom.CounterSource;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.rtc.api.RtcApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StageCoordinatorFactory implements Factory<ApertureMicPresenter> {
    private final Provider<FsmManager> fsmManagerProvider;

    /**
     * sessionProvider gives the RtcStreamController, configProvider the RoomMarker, stateProvider
     * the RoomStatusProvider and stageProvider the CounterSource. Match these by type, not by
     * name, when rewiring.
     */
    private final Provider<RtcStreamController> sessionProvider;

    private final Provider<RoomMarker> configProvider;

    private final Provider<RoomStatusProvider> stateProvider;

    private final Provider<RtcApi> rtcApiProvider;

    private final Provider<CounterSource> stageProvider;

    /**
     * This provider and contextProvider, which yields the MessageSender, are read only after
     * construction, for the injector calls.
     */
    private final Provider<PlaybackListener> eventBusProvider;

    private final Provider<MessageSender> contextProvider;

    /**
     * The first six parameters line up with the constructor arguments of newInstance, and the last
     * two are the providers used for injection after construction.
     */
    public StageCoordinatorFactory(Provider<FsmManager> fsmManagerProvider,
                                   Provider<RtcStreamController> sessionProvider,
                                   Provider<RoomMarker> configProvider,
                                   Provider<RoomStatusProvider> stateProvider,
                                   Provider<RtcApi> rtcApiProvider,
                                   Provider<CounterSource> stageProvider,
                                   Provider<PlaybackListener> eventBusProvider,
                                   Provider<MessageSender> contextProvider) {
        this.fsmManagerProvider = fsmManagerProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
        this.rtcApiProvider = rtcApiProvider;
        this.stageProvider = stageProvider;
        this.eventBusProvider = eventBusProvider;
        this.contextProvider = contextProvider;
    }

    public static StageCoordinatorFactory create(Provider<FsmManager> fsmManagerProvider,
                                                 Provider<RtcStreamController> sessionProvider,
                                                 Provider<RoomMarker> configProvider,
                                                 Provider<RoomStatusProvider> stateProvider,
                                                 Provider<RtcApi> rtcApiProvider,
                                                 Provider<CounterSource> stageProvider,
                                                 Provider<PlaybackListener> eventBusProvider,
                                                 Provider<MessageSender> contextProvider) {
        return new StageCoordinatorFactory(fsmManagerProvider, sessionProvider, configProvider, stateProvider, rtcApiProvider, stageProvider, eventBusProvider, contextProvider);
    }

    /**
     * Constructor stage only. The PlaybackListener and MessageSender are not passed here, so an
     * instance from this method skips the LinkMicStateManagerInjector calls that get() makes.
     */
    public static ApertureMicPresenter newInstance(FsmManager fsmManager,
                                                   RtcStreamController rtcStreamController,
                                                   RoomMarker roomMarker,
                                                   RoomStatusProvider roomStatusProvider,
                                                   RtcApi rtcApi,
                                                   CounterSource counterSource) {
        return new ApertureMicPresenter(fsmManager, rtcStreamController, roomMarker, roomStatusProvider, rtcApi, counterSource);
    }

    /**
     * The six constructor providers are resolved in argument order before the injector calls. The
     * injector steps need the finished instance, so they cannot move ahead of newInstance().
     */
    @Override
    public ApertureMicPresenter get() {
        ApertureMicPresenter apertureMicPresenter = newInstance(this.fsmManagerProvider.get(),
                this.sessionProvider.get(),
                this.configProvider.get(),
                this.stateProvider.get(),
                this.rtcApiProvider.get(), this.stageProvider.get());
        LinkMicStateManagerInjector.injectPlayerHandler(apertureMicPresenter, this.eventBusProvider.get());
        LinkMicStateManagerInjector.injectMessageMergeManager(apertureMicPresenter, this.contextProvider.get());
        return apertureMicPresenter;
    }
}

/*
 * Dagger Factory that assembles a PlaybackRotateApertureFsmManagerImpl in two stages. get() first
 * resolves an FsmManager, an RtcStreamController, a UserStudentListService and a MessageSender and
 * passes them to the constructor. It then fetches a PlaybackListener and a MessageFetcher and
 * writes them into the new object through PlaybackRotateApertureInjector. The six providers are
 * captured once by create() or the constructor and reused for every get(), and each call yields a
 * separate manager.
 */
package com.edu.aperture;

import com.edu.classroom.MessageSender;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.MessageFetcher;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.user.api.UserStudentListService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackRotateApertureFsmManagerFactory implements Factory<PlaybackRotateApertureFsmManagerImpl> {
    private final Provider<FsmManager> fsmManagerProvider;

    private final Provider<RtcStreamController> rtcStreamControllerProvider;

    private final Provider<UserStudentListService> userStudentListServiceProvider;

    private final Provider<MessageSender> messageSenderProvider;

    /**
     * This provider and the next one feed fields that are set after construction, not constructor
     * parameters.
     */
    private final Provider<PlaybackListener> playbackListenerProvider;

    private final Provider<MessageFetcher> messageFetcherProvider;

    public PlaybackRotateApertureFsmManagerFactory(Provider<FsmManager> fsmManagerProvider,
                                                   Provider<RtcStreamController> rtcStreamControllerProvider,
                                                   Provider<UserStudentListService> userStudentListServiceProvider,
                                                   Provider<MessageSender> messageSenderProvider,
                                                   Provider<PlaybackListener> playbackListenerProvider,
                                                   Provider<MessageFetcher> messageFetcherProvider) {
        this.fsmManagerProvider = fsmManagerProvider;
        this.rtcStreamControllerProvider = rtcStreamControllerProvider;
        this.userStudentListServiceProvider = userStudentListServiceProvider;
        this.messageSenderProvider = messageSenderProvider;
        this.playbackListenerProvider = playbackListenerProvider;
        this.messageFetcherProvider = messageFetcherProvider;
    }

    public static PlaybackRotateApertureFsmManagerFactory create(Provider<FsmManager> fsmManagerProvider,
                                                                 Provider<RtcStreamController> rtcStreamControllerProvider,
                                                                 Provider<UserStudentListService> userStudentListServiceProvider,
                                                                 Provider<MessageSender> messageSenderProvider,
                                                                 Provider<PlaybackListener> playbackListenerProvider,
                                                                 Provider<MessageFetcher> messageFetcherProvider) {
        return new PlaybackRotateApertureFsmManagerFactory(fsmManagerProvider, rtcStreamControllerProvider, userStudentListServiceProvider, messageSenderProvider, playbackListenerProvider, messageFetcherProvider);
    }

    /**
     * Covers only the constructor stage. The listener and fetcher are assigned separately by
     * PlaybackRotateApertureInjector, which get() calls right after this.
     */
    public static PlaybackRotateApertureFsmManagerImpl newInstance(FsmManager fsmManager, RtcStreamController rtcStreamController, UserStudentListService userStudentListService, MessageSender messageSender) {
        return new PlaybackRotateApertureFsmManagerImpl(fsmManager, rtcStreamController, userStudentListService, messageSender);
    }

    /**
     * Order: construct, then injectEventBus stores the PlaybackListener as playerHandler, then
     * injectMessageSource stores the MessageFetcher as messageProvider. The fields cannot be
     * written before the instance exists, and every provider is asked again on each call.
     */
    @Override
    public PlaybackRotateApertureFsmManagerImpl get() {
        // The four constructor arguments are resolved left to right, matching the parameter order
        // of newInstance.
        PlaybackRotateApertureFsmManagerImpl playbackRotateApertureFsmManagerImpl = newInstance(this.fsmManagerProvider.get(), this.rtcStreamControllerProvider.get(), this.userStudentListServiceProvider.get(), this.messageSenderProvider.get());
        PlaybackRotateApertureInjector.injectEventBus(playbackRotateApertureFsmManagerImpl, this.playbackListenerProvider.get());
        PlaybackRotateApertureInjector.injectMessageSource(playbackRotateApertureFsmManagerImpl, this.messageFetcherProvider.get());
        return playbackRotateApertureFsmManagerImpl;
    }
}

/*
 * Dagger Factory that builds a SpeechRecordingController from an FsmManager, then passes the new
 * object, with a PlaybackListener and a MessageSender, to LinkMicStateManagerInjector. Callers
 * obtain the factory through create() and call get() for each instance. newInstance() builds one
 * from the FsmManager alone and skips the two injector calls.
 */
package com.edu.aperture;

import com.edu.classroom.MessageSender;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.fsm.FsmManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApertureFsmFactory implements Factory<SpeechRecordingController> {
    private final Provider<FsmManager> fsmManagerProvider;

    private final Provider<PlaybackListener> playbackListenerProvider;

    private final Provider<MessageSender> messageSenderProvider;

    public ApertureFsmFactory(Provider<FsmManager> fsmManagerProvider, Provider<PlaybackListener> playbackListenerProvider, Provider<MessageSender> messageSenderProvider) {
        this.fsmManagerProvider = fsmManagerProvider;
        this.playbackListenerProvider = playbackListenerProvider;
        this.messageSenderProvider = messageSenderProvider;
    }

    public static ApertureFsmFactory create(Provider<FsmManager> fsmManagerProvider, Provider<PlaybackListener> playbackListenerProvider, Provider<MessageSender> messageSenderProvider) {
        return new ApertureFsmFactory(fsmManagerProvider, playbackListenerProvider, messageSenderProvider);
    }

    public static SpeechRecordingController newInstance(FsmManager fsmManager) {
        return new SpeechRecordingController(fsmManager);
    }

    /**
     * The object must exist before the injector calls can receive it, so construction comes first.
     * Each call asks all three providers again, so whether those dependencies are shared depends
     * on how they are bound.
     */
    @Override
    public SpeechRecordingController get() {
        SpeechRecordingController speechRecordingController = newInstance(this.fsmManagerProvider.get());
        LinkMicStateManagerInjector.injectPlayerHandler(speechRecordingController, this.playbackListenerProvider.get());
        LinkMicStateManagerInjector.injectMessageMergeManager(speechRecordingController, this.messageSenderProvider.get());
        return speechRecordingController;
    }
}

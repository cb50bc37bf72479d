/*
 * Dagger Factory for PlaybackApertureFsmManagerImpl that constructs it from an FsmManager. It then
 * hands the new object, with a PlaybackListener and a MessageSender, to
 * LinkMicStateManagerInjector. It follows the same construct-then-inject sequence as
 * ApertureFsmFactory and uses the same three provider types.
 */
package com.edu.aperture;

import com.edu.classroom.MessageSender;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.fsm.FsmManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApertureSessionFactory implements Factory<PlaybackApertureFsmManagerImpl> {
    private final Provider<FsmManager> fsmManagerProvider;

    private final Provider<PlaybackListener> playbackListenerProvider;

    private final Provider<MessageSender> messageSenderProvider;

    public ApertureSessionFactory(Provider<FsmManager> fsmManagerProvider, Provider<PlaybackListener> playbackListenerProvider, Provider<MessageSender> messageSenderProvider) {
        this.fsmManagerProvider = fsmManagerProvider;
        this.playbackListenerProvider = playbackListenerProvider;
        this.messageSenderProvider = messageSenderProvider;
    }

    public static ApertureSessionFactory create(Provider<FsmManager> fsmManagerProvider, Provider<PlaybackListener> playbackListenerProvider, Provider<MessageSender> messageSenderProvider) {
        return new ApertureSessionFactory(fsmManagerProvider, playbackListenerProvider, messageSenderProvider);
    }

    /**
     * Runs the constructor only; the two injector calls happen in get(), not here.
     */
    public static PlaybackApertureFsmManagerImpl newInstance(FsmManager fsmManager) {
        return new PlaybackApertureFsmManagerImpl(fsmManager);
    }

    /**
     * The FsmManager is resolved first, and the listener and sender are each fetched just before
     * they are injected. Every call repeats all three lookups and returns a separate manager.
     */
    @Override
    public PlaybackApertureFsmManagerImpl get() {
        PlaybackApertureFsmManagerImpl playbackApertureFsmManagerImpl = newInstance(this.fsmManagerProvider.get());
        LinkMicStateManagerInjector.injectPlayerHandler(playbackApertureFsmManagerImpl, this.playbackListenerProvider.get());
        LinkMicStateManagerInjector.injectMessageMergeManager(playbackApertureFsmManagerImpl, this.messageSenderProvider.get());
        return playbackApertureFsmManagerImpl;
    }
}

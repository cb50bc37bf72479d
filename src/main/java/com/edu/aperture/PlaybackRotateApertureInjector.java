/*
 * Static helpers that write the two PlaybackRotateApertureFsmManagerImpl fields filled after
 * construction. Each overwrites its field on every call with whatever value is passed, null
 * included.
 */
package com.edu.aperture;

import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.MessageFetcher;
import dagger.internal.InjectedFieldSignature;

public final class PlaybackRotateApertureInjector {
    /**
     * InjectedFieldSignature names the target field, here messageProvider. These fields must stay
     * reachable from this package for the assignments to compile.
     */
    @InjectedFieldSignature("com.edu.aperture.PlaybackRotateApertureFsmManagerImpl.messageProvider")
    public static void injectMessageSource(PlaybackRotateApertureFsmManagerImpl playbackRotateApertureFsmManagerImpl, MessageFetcher messageFetcher) {
        playbackRotateApertureFsmManagerImpl.messageProvider = messageFetcher;
    }

    @InjectedFieldSignature("com.edu.aperture.PlaybackRotateApertureFsmManagerImpl.playerHandler")
    public static void injectEventBus(PlaybackRotateApertureFsmManagerImpl playbackRotateApertureFsmManagerImpl, PlaybackListener playbackListener) {
        playbackRotateApertureFsmManagerImpl.playerHandler = playbackListener;
    }
}

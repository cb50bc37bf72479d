/*
 * Assigns injected dependencies straight into three VideoManagerImpl fields, one static method per
 * field. No checks are made, so a null argument is stored as is. Each annotation names the field
 * its method writes.
 */
package com.edu.classroom.classvideo;

import dagger.internal.InjectedFieldSignature;

import com.edu.classroom.classvideo.api.ClassVideoCallback;
import com.edu.classroom.classvideo.api.ClassVideoListener;
import com.edu.classroom.di.PlaybackListener;

public final class VideoManagerImpl_MembersInjector {
    @InjectedFieldSignature("com.edu.classroom.classvideo.VideoManagerImpl.fsmManager")
    public static void injectDependency(VideoManagerImpl videoManagerImpl, PlaybackListener playbackListener) {
        videoManagerImpl.fsmManager = playbackListener;
    }

    @InjectedFieldSignature("com.edu.classroom.classvideo.VideoManagerImpl.videoHelper")
    public static void injectListener(VideoManagerImpl videoManagerImpl, ClassVideoListener classVideoListener) {
        videoManagerImpl.videoHelper = classVideoListener;
    }

    @InjectedFieldSignature("com.edu.classroom.classvideo.VideoManagerImpl.messageHelper")
    public static void injectApi(VideoManagerImpl videoManagerImpl, ClassVideoCallback classVideoCallback) {
        videoManagerImpl.messageHelper = classVideoCallback;
    }
}

/*
 * Writes injected dependencies directly into three VideoMessageHelper fields, one static method
 * per field. There is no null check, so whatever is passed is stored. The annotation on each
 * method records the qualified name of the field it writes.
 */
package com.edu.classroom.classvideo;

import dagger.internal.InjectedFieldSignature;

import com.edu.classroom.classvideo.api.events.ClassVideoEvents;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;

public final class VideoMessageHelper_MembersInjector {
    @InjectedFieldSignature("com.edu.classroom.classvideo.VideoMessageHelper.fsmHandler")
    public static void injectFsm(VideoMessageHelper videoMessageHelper, FsmManager fsmManager) {
        videoMessageHelper.fsmHandler = fsmManager;
    }

    @InjectedFieldSignature("com.edu.classroom.classvideo.VideoMessageHelper.messageHandler")
    public static void injectMessageManager(VideoMessageHelper videoMessageHelper, MessageSession messageSession) {
        videoMessageHelper.messageHandler = messageSession;
    }

    /**
     * The ClassVideoEvents argument is stored in the field named dataProvider.
     */
    @InjectedFieldSignature("com.edu.classroom.classvideo.VideoMessageHelper.dataProvider")
    public static void injectMediaListener(VideoMessageHelper videoMessageHelper, ClassVideoEvents classVideoEvents) {
        videoMessageHelper.dataProvider = classVideoEvents;
    }
}

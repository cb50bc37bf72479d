/*
 * Field-injection helpers that write a LiveMessageRepo and a room id String into FsmManagerImpl;
 * FsmManagerImplFactory and PlaybackStateManagerFactory both call them after construction.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.repo.LiveMessageRepo;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

public final class FsmManagerInjector {
    @InjectedFieldSignature("com.edu.classroom.message.fsm.FsmManagerImpl.messageRepo")
    public static void injectRepo(FsmManagerImpl fsmManagerImpl, LiveMessageRepo liveMessageRepo) {
        fsmManagerImpl.messageRepo = liveMessageRepo;
    }

    @Named
    @InjectedFieldSignature("com.edu.classroom.message.fsm.FsmManagerImpl.roomId")
    public static void injectTopic(FsmManagerImpl fsmManagerImpl, String roomId) {
        // Assigns roomId; callers pass the value from their topicProvider.
        fsmManagerImpl.roomId = roomId;
    }
}

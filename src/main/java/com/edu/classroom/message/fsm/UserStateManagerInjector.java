/*
 * Field-injection helpers assigning a LiveMessageRepo and a room id String into
 * UserStateManagerImpl. PlaybackSpectatorStateFactory also passes a PlaybackUserStateManager here,
 * so that type must extend UserStateManagerImpl.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.repo.LiveMessageRepo;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

public final class UserStateManagerInjector {
    @InjectedFieldSignature("com.edu.classroom.message.fsm.UserStateManagerImpl.messageRepo")
    public static void injectRepo(UserStateManagerImpl userStateManagerImpl, LiveMessageRepo liveMessageRepo) {
        userStateManagerImpl.messageRepo = liveMessageRepo;
    }

    @Named
    @InjectedFieldSignature("com.edu.classroom.message.fsm.UserStateManagerImpl.roomId")
    public static void injectTopic(UserStateManagerImpl userStateManagerImpl, String roomId) {
        userStateManagerImpl.roomId = roomId;
    }
}

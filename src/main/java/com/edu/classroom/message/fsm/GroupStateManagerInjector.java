/*
 * Field-injection helpers assigning a LiveMessageRepo and a room id String into
 * GroupStateManagerImpl. PlaybackMessageStateFactory also passes a PlaybackGroupStateManager here,
 * which compiles only if that type is a GroupStateManagerImpl subtype.
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.repo.LiveMessageRepo;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

public final class GroupStateManagerInjector {
    @InjectedFieldSignature("com.edu.classroom.message.fsm.GroupStateManagerImpl.messageRepo")
    public static void injectRepo(GroupStateManagerImpl groupStateManagerImpl, LiveMessageRepo liveMessageRepo) {
        groupStateManagerImpl.messageRepo = liveMessageRepo;
    }

    @Named
    @InjectedFieldSignature("com.edu.classroom.message.fsm.GroupStateManagerImpl.roomId")
    public static void injectTopic(GroupStateManagerImpl groupStateManagerImpl, String roomId) {
        groupStateManagerImpl.roomId = roomId;
    }
}

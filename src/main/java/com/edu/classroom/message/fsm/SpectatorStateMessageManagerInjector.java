/*
 * Field-injection helper that writes a LiveMessageRepo into
 * SpectatorStateMessageManagerImpl.messageRepo after construction, called from
 * SpectatorStateMessageManagerImplFactory.get().
 */
package com.edu.classroom.message.fsm;

import com.edu.classroom.message.repo.LiveMessageRepo;

import dagger.internal.InjectedFieldSignature;

public final class SpectatorStateMessageManagerInjector {
    @InjectedFieldSignature("com.edu.classroom.message.fsm.SpectatorStateMessageManagerImpl.messageRepo")
    public static void injectRepo(SpectatorStateMessageManagerImpl spectatorStateMessageManagerImpl, LiveMessageRepo liveMessageRepo) {
        spectatorStateMessageManagerImpl.messageRepo = liveMessageRepo;
    }
}

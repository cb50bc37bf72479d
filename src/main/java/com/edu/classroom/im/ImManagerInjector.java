package com.edu.classroom.im;

import android.content.Context;

import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.message.fsm.GroupStateManager;

import dagger.internal.InjectedFieldSignature;

/**
 * Field setters used by the IM manager factories after construction; they write the fields
 * directly, so the fields must stay visible to this package.
 */
public final class ImManagerInjector {
   @InjectedFieldSignature
   public static void injectClassroomSettings(ImManagerImpl impl, PlaybackListener playStatusHandler) {
      impl.playStatusHandler = playStatusHandler;
   }

   @InjectedFieldSignature
   public static void injectContext(ImManagerImpl impl, Context context) {
      impl.context = context;
   }

   @InjectedFieldSignature
   public static void injectMessageDispatcher(ImManagerImpl impl, MessageSession messageDispatcher) {
      impl.messageDispatcher = messageDispatcher;
   }

   @InjectedFieldSignature
   public static void injectMessageFsmController(ImManagerImpl impl, GroupStateManager groupStateManager) {
      impl.groupStateManager = groupStateManager;
   }

   @InjectedFieldSignature
   public static void injectMessageFsmHandler(ImManagerImpl impl, FsmManager fsmManager) {
      impl.fsmManager = fsmManager;
   }

   @InjectedFieldSignature
   public static void injectNetworkClient(ImManagerImpl impl, ServiceLocator retrofit) {
      impl.retrofit = retrofit;
   }
}

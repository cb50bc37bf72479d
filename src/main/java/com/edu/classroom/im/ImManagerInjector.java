/*
 * Writes dependencies straight into fields of an ImManagerImpl or one of its subclasses; each
 * method assigns one field, and its annotation names the field it fills. Because the methods
 * assign the fields directly from another class, those fields cannot be private. Both IM manager
 * factories call all six methods right after construction. Some method names differ from their
 * fields: for example, injectNetworkClient fills retrofit and injectClassroomSettings fills
 * playStatusHandler, so search by the annotation string. Calling a method again replaces the
 * previous value.
 */
package com.edu.classroom.im;

import android.content.Context;

import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.message.fsm.GroupStateManager;

import dagger.internal.InjectedFieldSignature;

public final class ImManagerInjector {
   @InjectedFieldSignature("com.edu.classroom.im.ImManagerImpl.playStatusHandler")
   public static void injectClassroomSettings(ImManagerImpl impl, PlaybackListener playStatusHandler) {
      impl.playStatusHandler = playStatusHandler;
   }

   @InjectedFieldSignature("com.edu.classroom.im.ImManagerImpl.context")
   public static void injectContext(ImManagerImpl impl, Context context) {
      impl.context = context;
   }

   @InjectedFieldSignature("com.edu.classroom.im.ImManagerImpl.messageDispatcher")
   public static void injectMessageDispatcher(ImManagerImpl impl, MessageSession messageDispatcher) {
      impl.messageDispatcher = messageDispatcher;
   }

   @InjectedFieldSignature("com.edu.classroom.im.ImManagerImpl.groupStateManager")
   public static void injectMessageFsmController(ImManagerImpl impl, GroupStateManager groupStateManager) {
      impl.groupStateManager = groupStateManager;
   }

   @InjectedFieldSignature("com.edu.classroom.im.ImManagerImpl.fsmManager")
   public static void injectMessageFsmHandler(ImManagerImpl impl, FsmManager fsmManager) {
      impl.fsmManager = fsmManager;
   }

   @InjectedFieldSignature("com.edu.classroom.im.ImManagerImpl.retrofit")
   public static void injectNetworkClient(ImManagerImpl impl, ServiceLocator retrofit) {
      impl.retrofit = retrofit;
   }
}

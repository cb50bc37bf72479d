/*
 * Builds and starts the live chat manager for dependency injection. get() constructs a
 * LiveImManager from the room manager, a string value and the IM config. It then writes six more
 * dependencies into the manager's fields through ImManagerInjector and finally calls init(), so
 * callers receive a manager that is already running. The factory is declared as
 * Factory<ImManager>, so injection sites see only the ImManager interface. Every get() calls each
 * provider again, so whether managers share a dependency depends on how each provider is scoped.
 * The wiring matches AltImManagerFactory except for the concrete class and the init() call.
 */
package com.edu.classroom.im;

import android.content.Context;

import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.im.history.ImConfig;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.message.fsm.GroupStateManager;
import com.edu.classroom.room.RoomManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImManagerFactory implements Factory<ImManager> {
   private final Provider<ImConfig> configProvider;
   private final Provider<GroupStateManager> fsmControllerProvider;
   private final Provider<FsmManager> fsmHandlerProvider;
   private final Provider<MessageSession> messageDispatcherProvider;
   private final Provider<PlaybackListener> settingsProvider;
   private final Provider<Context> contextProvider;
   private final Provider<ServiceLocator> networkClientProvider;
   /**
    * Supplies the room manager that is passed straight to the constructor and is not injected
    * afterward.
    */
   private final Provider<RoomManager> roomProvider;
   private final Provider<String> stringProvider;

   /**
    * Parameters follow the same order as in create() and AltImManagerFactory; swapping two of them
    * is only caught by the compiler when their types differ.
    */
   public ImManagerFactory(Provider<RoomManager> roomProvider, Provider<String> stringProvider, Provider<ImConfig> configProvider, Provider<MessageSession> messageDispatcherProvider, Provider<GroupStateManager> fsmControllerProvider, Provider<FsmManager> fsmHandlerProvider, Provider<Context> contextProvider, Provider<ServiceLocator> networkClientProvider, Provider<PlaybackListener> settingsProvider) {
      this.roomProvider = roomProvider;
      this.stringProvider = stringProvider;
      this.configProvider = configProvider;
      this.messageDispatcherProvider = messageDispatcherProvider;
      this.fsmControllerProvider = fsmControllerProvider;
      this.fsmHandlerProvider = fsmHandlerProvider;
      this.contextProvider = contextProvider;
      this.networkClientProvider = networkClientProvider;
      this.settingsProvider = settingsProvider;
   }

   public static ImManagerFactory create(Provider<RoomManager> roomProvider, Provider<String> stringProvider, Provider<ImConfig> configProvider, Provider<MessageSession> messageDispatcherProvider, Provider<GroupStateManager> fsmControllerProvider, Provider<FsmManager> fsmHandlerProvider, Provider<Context> contextProvider, Provider<ServiceLocator> networkClientProvider, Provider<PlaybackListener> settingsProvider) {
      return new ImManagerFactory(roomProvider, stringProvider, configProvider, messageDispatcherProvider, fsmControllerProvider, fsmHandlerProvider, contextProvider, networkClientProvider, settingsProvider);
   }

   /**
    * Returns the concrete LiveImManager rather than ImManager, so the caller can pass it to the
    * injector methods, which take ImManagerImpl, and can call init().
    */
   public static LiveImManager newInstance(RoomManager room, String value, ImConfig config) {
      return new LiveImManager(room, value, config);
   }

   @Override
   public ImManager get() {
      // The local variable is typed LiveImManager for the same reason; the method still returns it
      // only as an ImManager.
      LiveImManager manager = newInstance(this.roomProvider.get(), this.stringProvider.get(), this.configProvider.get());
      ImManagerInjector.injectMessageDispatcher(manager, this.messageDispatcherProvider.get());
      ImManagerInjector.injectMessageFsmController(manager, this.fsmControllerProvider.get());
      ImManagerInjector.injectMessageFsmHandler(manager, this.fsmHandlerProvider.get());
      ImManagerInjector.injectContext(manager, this.contextProvider.get());
      ImManagerInjector.injectNetworkClient(manager, this.networkClientProvider.get());
      // All six fields are assigned before init() below, so moving init() above any of these lines
      // would make it run before that field is set.
      ImManagerInjector.injectClassroomSettings(manager, this.settingsProvider.get());
      // Nothing else starts the live chat: init joins it to the room (its topics, FSM fields and lifecycle).
      manager.init();
      return manager;
   }
}

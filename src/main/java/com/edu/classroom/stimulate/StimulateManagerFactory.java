/*
 * Builds StimulateManagerImpl objects for dependency injection from two providers, a message
 * session and a room id. get() reads both providers and forwards them to newInstance, which calls
 * the constructor; create() wraps the providers into a factory.
 */
package com.edu.classroom.stimulate;

import com.edu.classroom.message.MessageSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StimulateManagerFactory implements Factory<StimulateManagerImpl> {
  private final Provider<MessageSession> messageProvider;

  private final Provider<String> roomIdProvider;

  public StimulateManagerFactory(Provider<MessageSession> messageProvider,
      Provider<String> roomIdProvider) {
    this.messageProvider = messageProvider;
    this.roomIdProvider = roomIdProvider;
  }

  @Override
  public StimulateManagerImpl get() {
    // Both providers are asked on every call; the message session must come first and the room id
    // second, the reverse of nothing else but the constructor's fixed order.
    return newInstance(messageProvider.get(), roomIdProvider.get());
  }

  public static StimulateManagerFactory create(Provider<MessageSession> messageProvider,
      Provider<String> roomIdProvider) {
    return new StimulateManagerFactory(messageProvider, roomIdProvider);
  }

  public static StimulateManagerImpl newInstance(MessageSession messageSession, String roomId) {
    return new StimulateManagerImpl(messageSession, roomId);
  }
}

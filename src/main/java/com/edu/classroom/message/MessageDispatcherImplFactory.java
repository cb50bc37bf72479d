/*
 * Dagger factory that builds a MessageDispatcherImpl from a String-keyed map of MessageDispatcher
 * instances. Each get() asks the map provider again and constructs a new MessageDispatcherImpl
 * around the result.
 */
package com.edu.classroom.message;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MessageDispatcherImplFactory implements Factory<MessageDispatcherImpl> {
    private final Provider<Map<String, MessageDispatcher<?>>> mapProvider;

    public MessageDispatcherImplFactory(Provider<Map<String, MessageDispatcher<?>>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    public static MessageDispatcherImplFactory create(Provider<Map<String, MessageDispatcher<?>>> mapProvider) {
        return new MessageDispatcherImplFactory(mapProvider);
    }

    /**
     * Used by get() and by callers that already hold the map, bypassing the provider.
     */
    public static MessageDispatcherImpl newInstance(Map<String, MessageDispatcher<?>> map) {
        return new MessageDispatcherImpl(map);
    }

    @Override // javax.inject.Provider
    public MessageDispatcherImpl get() {
        return newInstance(this.mapProvider.get());
    }
}

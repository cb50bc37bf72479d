/*
 * Dagger factory for MessageDbProvider, built from a String, a MessageDao and a String-keyed map
 * of MessageDispatcher instances. get() resolves all three providers on each call and hands them
 * to newInstance, which runs the constructor directly.
 */
package com.edu.classroom.message;

import com.edu.classroom.message.repo.dao.MessageDao;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MessageDbProviderFactory implements Factory<MessageDbProvider> {
    private final Provider<Map<String, MessageDispatcher<?>>> decoders;
    private final Provider<MessageDao> dbConfig;
    private final Provider<String> dbName;

    /**
     * The constructor, create and newInstance all take dbName, dbConfig, decoders in that order;
     * field declaration order has no effect.
     */
    public MessageDbProviderFactory(Provider<String> dbName, Provider<MessageDao> dbConfig, Provider<Map<String, MessageDispatcher<?>>> decoders) {
        this.dbName = dbName;
        this.dbConfig = dbConfig;
        this.decoders = decoders;
    }

    public static MessageDbProviderFactory create(Provider<String> dbName, Provider<MessageDao> dbConfig, Provider<Map<String, MessageDispatcher<?>>> decoders) {
        return new MessageDbProviderFactory(dbName, dbConfig, decoders);
    }

    public static MessageDbProvider newInstance(String dbName, MessageDao dbConfig, Map<String, MessageDispatcher<?>> decoders) {
        return new MessageDbProvider(dbName, dbConfig, decoders);
    }

    @Override // javax.inject.Provider
    public MessageDbProvider get() {
        // Arguments are evaluated left to right, so a failing dbName provider stops the call
        // before the other two are asked.
        return newInstance(this.dbName.get(), this.dbConfig.get(), this.decoders.get());
    }
}

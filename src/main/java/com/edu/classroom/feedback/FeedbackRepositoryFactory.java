/*
 * Builds a new FeedbackRepository on each get() call, passing it the string from the provider,
 * which newInstance takes as the room id.
 */
package com.edu.classroom.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackRepositoryFactory implements Factory<FeedbackRepository> {

    /**
     * Source of the room id string, read again on every get() call.
     */
    private final Provider<String> provider;

    public FeedbackRepositoryFactory(Provider<String> provider) {
        this.provider = provider;
    }

    public static FeedbackRepositoryFactory create(Provider<String> provider) {
        return new FeedbackRepositoryFactory(provider);
    }

    public static FeedbackRepository newInstance(String roomId) {
        return new FeedbackRepository(roomId);
    }


    @Override
    public FeedbackRepository get() {
        return newInstance(this.provider.get());
    }
}

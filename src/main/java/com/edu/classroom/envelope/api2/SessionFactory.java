/*
 * Hands out EnvelopeApiImpl objects through a Factory. A lazily loaded holder class keeps one
 * shared factory, and each get or createSession call builds a new, unshared EnvelopeApiImpl.
 */
package com.edu.classroom.envelope.api2;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<EnvelopeApiImpl> {
    public static SessionFactory getInstance() {
        // The holder class loads and builds INSTANCE on the first call here. JVM class
        // initialization makes that happen once, even across threads.
        return SessionFactory.SessionFactoryHolder.INSTANCE;
    }

    /**
     * Returns the same singleton as getInstance and never builds a second factory.
     */
    public static SessionFactory create() {
      return getInstance();
    }

    public static EnvelopeApiImpl createSession() {
        return new EnvelopeApiImpl();
    }

    @Override
    public EnvelopeApiImpl get() {
        return createSession();
    }

    private static final class SessionFactoryHolder {
        private static final SessionFactory INSTANCE = new SessionFactory();
    }

}

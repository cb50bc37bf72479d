/*
 * Supplies ClassVideoHandler instances for injection. The holder class creates one factory object
 * on the first call to create or getInstance, and class initialization rules make concurrent first
 * calls see that same object. get() builds a new handler on each call.
 */
package com.edu.classroom.classvideo;

import dagger.internal.Factory;

public final class ClassVideoStateFactory implements Factory<ClassVideoHandler> {

    private static final class InstanceHolder {
        private static final ClassVideoStateFactory INSTANCE = new ClassVideoStateFactory();

        private InstanceHolder() {
        }
    }

    public static ClassVideoStateFactory create() {
        return getInstance();
    }

    public static ClassVideoStateFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public ClassVideoHandler get() {
        return newInstance();
    }

    public static ClassVideoHandler newInstance() {
        return new ClassVideoHandler();
    }
}

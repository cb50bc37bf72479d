/*
 * Makes a new ClassroomASRManager with no arguments on every get() call. create() returns the
 * single factory held lazily by InstanceHolder, so repeated create() calls share one factory.
 */
package com.edu.classroom.asr;

import dagger.internal.Factory;

public final class ClassroomASRManagerFactory implements Factory<ClassroomASRManager> {

    public static ClassroomASRManagerFactory create() {
        return InstanceHolder.instance;
    }

    public static ClassroomASRManager newInstance() {
        return new ClassroomASRManager();
    }


    @Override
    public ClassroomASRManager get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final ClassroomASRManagerFactory instance = new ClassroomASRManagerFactory();
    }
}

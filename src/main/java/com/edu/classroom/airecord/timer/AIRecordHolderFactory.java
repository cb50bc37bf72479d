/*
 * Creates a new AIRecordPlayStatusLogger on each get() call. The factory itself is one instance
 * held by a nested class and created when create() first loads that class.
 */
package com.edu.classroom.airecord.timer;

import dagger.internal.Factory;

public final class AIRecordHolderFactory implements Factory<AIRecordPlayStatusLogger> {

    public static AIRecordHolderFactory create() {
        return InstanceHolder.instance;
    }

    public static AIRecordPlayStatusLogger newInstance() {
        return new AIRecordPlayStatusLogger();
    }


    @Override
    public AIRecordPlayStatusLogger get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final AIRecordHolderFactory instance = new AIRecordHolderFactory();
    }
}

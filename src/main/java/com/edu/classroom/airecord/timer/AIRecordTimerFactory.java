/*
 * Returns a fresh AIRecordTimer from each get() call, while create() always hands back the one
 * factory kept in InstanceHolder and built on first use.
 */
package com.edu.classroom.airecord.timer;

import dagger.internal.Factory;

public final class AIRecordTimerFactory implements Factory<AIRecordTimer> {

    public static AIRecordTimerFactory create() {
        return InstanceHolder.instance;
    }

    public static AIRecordTimer newInstance() {
        return new AIRecordTimer();
    }


    @Override
    public AIRecordTimer get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final AIRecordTimerFactory instance = new AIRecordTimerFactory();
    }
}

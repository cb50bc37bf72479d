/*
 * Dagger factory for EquipmentFsmFieldDecoder with no dependencies; getInstance shares one
 * factory, and get() builds a new decoder each time.
 */
package com.edu.classroom.message.fsm;

import dagger.internal.Factory;

public final class StateMachineFactory implements Factory<EquipmentFsmFieldDecoder> {

    /**
     * The nested holder delays creating INSTANCE until getInstance is first called.
     */
    private static final class SingletonHolder {
        private static final StateMachineFactory INSTANCE = new StateMachineFactory();
    }

    public static StateMachineFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static EquipmentFsmFieldDecoder newInstance() {
        return new EquipmentFsmFieldDecoder();
    }

    @Override // javax.inject.Provider
    public EquipmentFsmFieldDecoder get() {
        return newInstance();
    }
}

/*
 * Supplies GameFsmFieldDecoder instances for injection through one shared factory object. The
 * holder class creates that factory lazily, once, while get() builds a new decoder on every call.
 */
package com.edu.classroom.classgame.factory;

import dagger.internal.Factory;

public final class GameStateFactory implements Factory<GameFsmFieldDecoder> {

    private static final class InstanceHolder {
        private static final GameStateFactory INSTANCE = new GameStateFactory();

        private InstanceHolder() {
        }
    }

    public static GameStateFactory create() {
        return getInstance();
    }

    public static GameStateFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GameFsmFieldDecoder get() {
        return newInstance();
    }

    public static GameFsmFieldDecoder newInstance() {
        return new GameFsmFieldDecoder();
    }
}

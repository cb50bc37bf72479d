/*
 * Shares one factory instance through a holder class, which is initialised on the first
 * getInstance() or create() call. Every get() still builds a new BoardReporter.
 */
package com.edu.classroom.board;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<BoardReporter> {

    private static final class SingletonHolder {
        private static final SingletonFactory INSTANCE = new SingletonFactory();

        private SingletonHolder() {
        }
    }

    public static SingletonFactory create() {
        return getInstance();
    }

    public static SingletonFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static BoardReporter newInstance() {
        return new BoardReporter();
    }

    @Override
    public BoardReporter get() {
        return newInstance();
    }
}

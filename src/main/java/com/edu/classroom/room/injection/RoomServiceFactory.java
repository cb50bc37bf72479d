/*
 * Dagger factory that returns a new RingScheduler on every get() call, with nothing cached, while
 * one shared factory object is reached through getInstance.
 */
package com.edu.classroom.room.injection;

import dagger.internal.Factory;

public final class RoomServiceFactory implements Factory<RingScheduler> {

    private static final class SingletonHolder {

        /**
         * Created on the first getInstance call, because the holder class is initialized only when
         * it is first referenced.
         */
        private static final RoomServiceFactory INSTANCE =
            new RoomServiceFactory();
    }

    public static RoomServiceFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static RingScheduler createRoomService() {
        return new RingScheduler();
    }

    @Override
    public RingScheduler get() {
        return createRoomService();
    }
}

/*
 * Static setters that fill two SmallGroupFsmManagerImpl fields after construction. injectRoomInfo
 * stores the StreamUpdater in roomFsmManager, and injectName stores the room id string in roomID,
 * each overwriting any earlier value.
 */
package com.edu.aperture;

import com.edu.classroom.StreamUpdater;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

public final class StreamInjector {
    @Named("roomId")
    @InjectedFieldSignature("com.edu.aperture.SmallGroupFsmManagerImpl.roomID")
    public static void injectName(SmallGroupFsmManagerImpl smallGroupFsmManagerImpl, String roomId) {
        smallGroupFsmManagerImpl.roomID = roomId;
    }

    @InjectedFieldSignature("com.edu.aperture.SmallGroupFsmManagerImpl.roomFsmManager")
    public static void injectRoomInfo(SmallGroupFsmManagerImpl smallGroupFsmManagerImpl, StreamUpdater streamUpdater) {
        smallGroupFsmManagerImpl.roomFsmManager = streamUpdater;
    }
}

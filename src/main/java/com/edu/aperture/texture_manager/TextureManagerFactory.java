/*
 * Supplies VideoTextureManagerImpl objects to a dagger graph from three providers: the room
 * manager, the RTC stream controller and the video tag namer. get reads all three in that order
 * and passes them to newInstance, which calls the constructor. No result is cached, so each get
 * yields a new manager.
 */
package com.edu.aperture.texture_manager;

import com.edu.aperture.texture_manager.keys.VideoTagNamer;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.room.RoomManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextureManagerFactory implements Factory<VideoTextureManagerImpl> {
    public TextureManagerFactory(Provider<RoomManager> provider, Provider<RtcStreamController> provider2, Provider<VideoTagNamer> provider3) {
        this.roomProvider = provider;
        this.rtcProvider = provider2;
        this.namerProvider = provider3;
    }

    public static TextureManagerFactory create(Provider<RoomManager> provider, Provider<RtcStreamController> provider2, Provider<VideoTagNamer> provider3) {
        return new TextureManagerFactory(provider, provider2, provider3);
    }

    /**
     * Builds a manager from three ready values without going through providers; the RoomManager
     * arrives under the parameter name roomController.
     */
    public static VideoTextureManagerImpl newInstance(RoomManager roomController, RtcStreamController rtcStreamController, VideoTagNamer videoTagNamer) {
        return new VideoTextureManagerImpl(roomController, rtcStreamController, videoTagNamer);
    }

    @Override
    public VideoTextureManagerImpl get() {
        return newInstance(this.roomProvider.get(), this.rtcProvider.get(), this.namerProvider.get());
    }

    private final Provider<RoomManager> roomProvider;
    private final Provider<RtcStreamController> rtcProvider;
    private final Provider<VideoTagNamer> namerProvider;
}

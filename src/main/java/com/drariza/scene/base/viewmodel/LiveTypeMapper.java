/*
 * Turns a live type number into a scene name: 2989 gives "ep_live_student", 5319
 * "ep_live_teacher", and any other value, such as 0, "unknown"; the public method only delegates.
 */
package com.drariza.scene.base.viewmodel;

/**
 * Maps a live type id to its scene name.
 */
public final class LiveTypeMapper {

    public static final String getLiveType(int internalType) {
        return mapLiveType(internalType);
    }

    private static final String mapLiveType(int liveType) {
        switch (liveType) {
            case 2989:
                return "ep_live_student";
            case 5319:
                return "ep_live_teacher";
            default:
                return "unknown";
        }
    }
}

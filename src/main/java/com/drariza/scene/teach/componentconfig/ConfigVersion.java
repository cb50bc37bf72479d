/*
 * Exposes a nullable Integer version through getVersion and is the type of RoomConfig's live and
 * playback entries.
 */
package com.drariza.scene.teach.componentconfig;

import org.jetbrains.annotations.Nullable;

public final class ConfigVersion {
    @Nullable
    public final Integer getVersion() {
        throw null;
    }
}

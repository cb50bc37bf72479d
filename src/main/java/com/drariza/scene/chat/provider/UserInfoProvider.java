/*
 * Supplies a RoomUserBaseInfo, which may be null.
 */
package com.drariza.scene.chat.provider;

import edu.drariza.common.RoomUserBaseInfo;

import org.jetbrains.annotations.Nullable;

public interface UserInfoProvider {
    @Nullable
    RoomUserBaseInfo getUserInfo();
}

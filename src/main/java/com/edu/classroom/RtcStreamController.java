/*
 * Describes the RTC stream side of a room: LiveData for a user's TextureView, client roles by uid,
 * the set of user ids and quality per uid, plus stream removal and equipment naming. DefaultImpls
 * supplies default arguments for two methods. It fills each omitted trailing parameter and then
 * forwards to the implementation.
 */
package com.edu.classroom;

import android.view.TextureView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.edu.classroom.playback.IPlaybackVideoProvider;
import com.edu.classroom.rtc.api.entity.ClientRole;

import edu.drariza.common.RtcEquipment;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RtcStreamController {

    @NotNull
    LiveData<TextureView> getTextureViewByUid(@NotNull String uid, boolean isLocal, @Nullable IPlaybackVideoProvider.VideoTag videoTag);

    @NotNull
    LiveData<Map<String, ClientRole>> getClientRoles();

    @NotNull
    LiveData<Set<String>> getUserIds();

    @NotNull
    MutableLiveData<Integer> getQualityLiveData(@NotNull String uid);

    @NotNull
    LiveData<Map<String, Map<String, String>>> getQualityByUid(@NotNull String str, boolean z);

    void removeStream(@NotNull String roomId);

    @NotNull
    String getEquipmentName(@NotNull RtcEquipment rtcEquipment);


    public static final class DefaultImpls {
        /**
         * Mask bit value 2 marks z as omitted, so z becomes false. A non-null obj means a super
         * call and is refused with UnsupportedOperationException. Example: i = 2 forwards (str,
         * false).
         */
        public static LiveData getQualityByUid$default(RtcStreamController rtcStreamController, String str, boolean z, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getQualityByUid");
            }
            if ((i & 2) != 0) {
                z = false;
            }
            return rtcStreamController.getQualityByUid(str, z);
        }

        /**
         * Mask bit 2 sets z to false and bit 4 sets videoTag to null, each checked on its own.
         * Example: i = 6 forwards (str, false, null), while i = 4 keeps the given z and nulls only
         * the tag.
         */
        public static LiveData getTextureViewByUid$default(RtcStreamController rtcStreamController, String str, boolean z, IPlaybackVideoProvider.VideoTag videoTag, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTextureViewByUid");
            }
            if ((i & 2) != 0) {
                z = false;
            }
            if ((i & 4) != 0) {
                videoTag = null;
            }
            return rtcStreamController.getTextureViewByUid(str, z, videoTag);
        }
    }
}

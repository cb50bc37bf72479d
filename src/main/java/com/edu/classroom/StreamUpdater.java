/*
 * Pushes UserStream updates under a string argument: one teacher stream, a list with a boolean
 * flag, or the removal of one stream from a room, alongside an enabled flag that callers set and
 * read.
 */
package com.edu.classroom;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.rtc.api.UserStream;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface StreamUpdater {

    void updateTeacherStream(@NotNull UserStream userStream, @NotNull String str);

    boolean isEnabled();

    void updateStreams(@NotNull List<UserStream> list, @NotNull String str, boolean z);

    void removeStream(@NotNull UserStream userStream, @NotNull String roomId);

    void setEnable(boolean enabled);


    public static final class DefaultImpls {
        /**
         * When mask bit 2 is set, trackId defaults to the app name from
         * ClassroomConfig.requireConfig(), read at call time rather than once. A non-null obj
         * throws UnsupportedOperationException before any default is applied.
         */
        public static void updateTeacherStream$default(StreamUpdater streamUpdater, UserStream userStream, String trackId, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateTeacherStream");
            }
            if ((i & 2) != 0) {
                trackId = ClassroomConfig.requireConfig().getAppName();
            }
            streamUpdater.updateTeacherStream(userStream, trackId);
        }
    }
}

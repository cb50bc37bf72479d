/*
 * Singleton logger under the room tag that reports enter-room, exit-room and background/foreground
 * events. It times them with NTP clock readings kept in static fields. onEnterRoomBegin starts the
 * room timer that onEnterRoomEnd and onExitRoom measure against. onEnterBackground starts the
 * background timer that onEnterForeground reads and then clears.
 */
package com.edu.classroom.room;

import android.os.Bundle;

import com.edu.classroom.base.log.Logger2;
import com.edu.classroom.base.network.ApiServerException;
import com.edu.classroom.base.ntp.NtpClock;
import com.edu.classroom.base.sdkmonitor.QualityMonitor;
import com.edu.classroom.base.utils.ThrowableUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomLogger extends Logger2 {
    @NotNull
    public static final RoomLogger INSTANCE;
    @NotNull
    private static String source;
    private static long enterRoomTime;
    /**
     * Zero means no background period is open; onEnterBackground sets this field and
     * onEnterForeground resets it.
     */
    private static long enterBackgroundTime;

    public final void onEnterBackground() {
        QualityMonitor.INSTANCE.enterBackground();
        enterBackgroundTime = NtpClock.currentTimeMillis();
        INSTANCE.info("enter_background", new Bundle());
    }

    public final void onEnterForeground() {
        // Skips a foreground call with no earlier background call, so initial or repeated
        // foreground events log nothing.
        if (enterBackgroundTime == 0L) {
            return;
        }
        QualityMonitor.INSTANCE.exitBackground();
        Bundle bundle = new Bundle();
        // Example: going to background at 10000 ms and returning to foreground at 13500 ms logs a
        // duration of 3500.
        bundle.putLong("duration", NtpClock.currentTimeMillis() - enterBackgroundTime);
        INSTANCE.info("enter_foreground", bundle);
        enterBackgroundTime = 0L;
    }

    public final void onEnterRoomBegin() {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        INSTANCE.info("enter_room_begin", bundle);
        enterRoomTime = NtpClock.currentTimeMillis();
    }

    /**
     * Default-argument bridge: when bit 0 of mask is set, the throwable becomes null and the call
     * logs success. marker is ignored.
     */
    public static void onEnterRoomEnd$default(RoomLogger logger, Throwable throwable, int mask, Object marker) {
        if ((mask & 1) != 0) {
            throwable = null;
        }

        logger.onEnterRoomEnd(throwable);
    }

    public final void onEnterRoomEnd(@Nullable Throwable throwable) {
        Bundle bundle = new Bundle();
        // Status 0 means success. -1001 is logged for an ApiServerException, together with its
        // server errNo. -1002 is logged for any other throwable, with the code ThrowableUtils
        // derives.
        if (throwable == null) {
            bundle.putInt("status", 0);
        } else {
            int errNo;
            if (throwable instanceof ApiServerException) {
                bundle.putInt("status", -1001);
                errNo = ((ApiServerException)throwable).getErrNo();
            } else {
                bundle.putInt("status", -1002);
                errNo = ThrowableUtils.getErrorCode(throwable, null);
            }

            bundle.putInt("errcode", errNo);
        }

        // Measured from onEnterRoomBegin. If that was never called, enterRoomTime is still 0 and
        // the duration equals the whole clock reading.
        bundle.putLong("duration", NtpClock.currentTimeMillis() - enterRoomTime);
        info("enter_room_end", bundle);
    }

    public final void onExitRoom() {
        Bundle bundle = new Bundle();
        bundle.putLong("duration", NtpClock.currentTimeMillis() - enterRoomTime);
        INSTANCE.info("exit_room", bundle);
        // Clears the source so the next enter_room_begin doesn't report the previous room's value.
        source = "";
    }

    private RoomLogger() {
        super("room");
    }

    static {
        RoomLogger logger = new RoomLogger();
        INSTANCE = logger;
        source = "";
    }
}

/*
 * Assigns an RtcApi to RotateApertureStageManager.rtcManager after construction, overwriting any
 * earlier value. RtcStreamControllerFactory.get() is its caller.
 */
package com.edu.aperture;

import com.edu.classroom.rtc.api.RtcApi;
import dagger.internal.InjectedFieldSignature;

public final class RtcStreamInjector {
    @InjectedFieldSignature("com.edu.aperture.RotateApertureStageManager.rtcManager")
    public static void injectRtcApi(RotateApertureStageManager rotateApertureStageManager, RtcApi rtcApi) {
        rotateApertureStageManager.rtcManager = rtcApi;
    }
}

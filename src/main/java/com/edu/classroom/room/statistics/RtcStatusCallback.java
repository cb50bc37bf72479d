/*
 * Receives a non-null list of RTCStatus entries per report.
 */
package com.edu.classroom.room.statistics;

import edu.drariza.room.RTCStatus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RtcStatusCallback {

    void onRtcStatusReport(@NotNull List<RTCStatus> status);
}

/*
 * Adds no members, so any implementation is exactly an RtcApi.
 */
package com.edu.classroom.rtc.api;

public interface ExtendedRtcApi extends RtcApi {

}

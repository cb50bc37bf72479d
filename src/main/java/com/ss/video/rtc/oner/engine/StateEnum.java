/*
 * Four engine states: idle, configure, in room and update provider.
 */
package com.ss.video.rtc.oner.engine;

public enum StateEnum {
    IDLE,
    CONFIGURE,
    IN_ROOM,
    UPDATE_PROVIDER
}

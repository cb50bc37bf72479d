// Stand-in for the Oner RTC SDK's signaling socket client (outside code): the answer callback of an emitted message.
package com.ss.video.rtc.oner.socket.client;

public interface Ack {
    void call(Object... args);
}

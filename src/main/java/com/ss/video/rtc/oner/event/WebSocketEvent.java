/*
 * Carries a web socket event as a type string and a string argument. reconnect is the only type
 * named as a constant, and toString prints both fields.
 */
package com.ss.video.rtc.oner.event;

public class WebSocketEvent {
    // reconnect
    public final static String RECONNECT = "reconnect";

    // type
    public String type;

    // args
    public String args;

    public WebSocketEvent(String type, String args) {
        this.type = type;
        this.args = args;
    }

    @Override
    public String toString() {
        return "WebSocketEvent{" +
                "type='" + type + '\'' +
                ", args='" + args + '\'' +
                '}';
    }
}

/*
 * Contract for an object that holds a Payload alongside a timestamp and an enabled flag.
 */
package com.bytedance.bridge.api;

import com.bytedance.common.model.Payload;

public interface PayloadHolder {

    long getTimestamp();

    void setPayload(Payload payload);

    Payload getPayload();

    boolean isEnabled();

}

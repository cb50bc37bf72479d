/*
 * Wraps one integer payment result in a mutable event object.
 */
package com.bytedance.flutter.vessel.host.api.business;

public class PayCallbackEvent {

    public int result;

    public PayCallbackEvent(int result) {
        this.result = result;
    }

}

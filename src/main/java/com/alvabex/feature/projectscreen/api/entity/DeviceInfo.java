/*
 * Carries a receiver's raw result text from its cast SDK; result stays null until setResult is
 * called.
 */
package com.alvabex.feature.projectscreen.api.entity;

/** A receiver's information as its cast SDK reported it: the raw result text. */
public class DeviceInfo {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

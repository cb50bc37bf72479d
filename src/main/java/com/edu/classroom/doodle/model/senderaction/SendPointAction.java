/*
 * Point action carrying coordinates, a payload and pressure values; x and y can be moved after
 * construction, and setPressure derives a pixel-scaled pressure using the context read from
 * DoodleConfig.
 */
package com.edu.classroom.doodle.model.senderaction;

import android.content.Context;

import com.edu.classroom.doodle.convert.DisplayUtil;
import com.edu.classroom.doodle.model.DoodleConfig;

public class SendPointAction extends SendAction {
    private String payload;
    private float pressure;
    private float angle;
    private float x;
    private float y;
    /**
     * Read once per object at construction, so DoodleConfig must already hold a context before any
     * point action is built.
     */
    private Context context = DoodleConfig.get().getContext();
    private float scaledPressure;

    public SendPointAction(SendActionType type, long timestamp, String payload, String userId, String sessionId, long sequence, float x, float y, float pressure) {
        super(type, timestamp, userId, sessionId, sequence);
        this.payload = payload;
        this.x = x;
        this.y = y;
        this.angle = pressure;
    }

    public String getPayload() {
        return payload;
    }

    public float getPressure() {
        return pressure;
    }

    public float getAngle() {
        return angle;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScaledPressure() {
        return scaledPressure;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPressure(float pressure) {
        // The scaled value is a fifth of the pressure converted from dip to pixels, so pressure 10
        // gives dipToPx of 2; both pressure getters return 0 until this runs.
        this.scaledPressure = DisplayUtil.dipToPx(context, pressure
                * 0.2f);
        this.pressure = pressure;
    }
}

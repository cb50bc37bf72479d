/*
 * Gathers the mask's icon drawables: on and off pairs for the camera and the eye shield, and the
 * network icons.
 */
package com.drariza.scene.teach;

/**
 * Icons of the classroom mask, read from R.
 */
public final class DrawableIds {
    public static final int ic_camera_off = R.drawable.ic_camera_off;
    public static final int ic_camera_on = R.drawable.ic_camera_on;
    public static final int ic_eye_shield_off = R.drawable.ic_eye_shield_off;
    public static final int ic_eye_shield_on = R.drawable.ic_eye_shield_on;
    /**
     * Cable and wifi have one icon each; mobile and other networks each have bad, normal and good
     * variants.
     */
    public static final int ic_network_cable = R.drawable.ic_network_cable;
    public static final int ic_network_mobile_bad = R.drawable.ic_network_mobile_bad;
    public static final int ic_network_mobile_good = R.drawable.ic_network_mobile_good;
    public static final int ic_network_mobile_normal = R.drawable.ic_network_mobile_normal;
    public static final int ic_network_other_bad = R.drawable.ic_network_other_bad;
    public static final int ic_network_other_good = R.drawable.ic_network_other_good;
    public static final int ic_network_other_normal = R.drawable.ic_network_other_normal;
    public static final int ic_network_wifi = R.drawable.ic_network_wifi;
}

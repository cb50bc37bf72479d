/*
 * Gathers the permission dialogs' resource ids in one place so dialog code refers to these names
 * instead of to R directly.
 */
package com.ss.android.permission;

import com.bytedance.ep.teacher.android.R;

/**
 * The strings of the permission dialogs: one name per permission group and the rationale dialog's
 * texts.
 */
final class StringIds {
    /**
     * One display name per permission group, used to say what is being requested.
     */
    static final int calendar = R.string.permission_name_calendar;
    static final int camera = R.string.permission_name_camera;
    static final int contacts = R.string.permission_name_contacts;
    static final int location = R.string.permission_name_location;
    static final int microphone = R.string.permission_name_microphone;
    static final int phoneState = R.string.permission_name_phone_state;
    static final int phone = R.string.permission_name_phone;
    static final int callLog = R.string.permission_name_call_log;
    static final int sensors = R.string.permission_name_sensors;
    static final int sms = R.string.permission_name_sms;
    static final int storage = R.string.permission_name_storage;
    /**
     * Texts of the rationale dialog: its title, its message and its two buttons.
     */
    static final int rationaleTitle = R.string.permission_rationale_title;
    static final int rationaleMessage = R.string.permission_rationale_message;
    static final int positiveText = R.string.permission_positive;
    static final int negativeText = R.string.permission_negative;

    /**
     * Private so the holder is never instantiated; the fields are only read statically.
     */
    private StringIds() {
    }
}

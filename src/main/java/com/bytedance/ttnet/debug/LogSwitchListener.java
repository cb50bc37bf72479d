/*
 * Switch listener that writes each new checked state to the log flag in DebugPrefs; it never reads
 * the stored value back onto the switch.
 */
package com.bytedance.ttnet.debug;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * Stores the network log switch of the debug screen.
 */
public class LogSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final Context context;

    public LogSwitchListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugPrefs.setLogSwitchOn(context, isChecked);
    }
}

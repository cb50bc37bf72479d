/*
 * Switch listener that writes each new checked state to the x86 flag in DebugPrefs; it never reads
 * the stored value back onto the switch.
 */
package com.bytedance.ttnet.debug;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * Stores the x86 support switch of the debug screen.
 */
public class X86SwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final Context context;

    public X86SwitchListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugPrefs.setX86SupportOn(context, isChecked);
    }
}

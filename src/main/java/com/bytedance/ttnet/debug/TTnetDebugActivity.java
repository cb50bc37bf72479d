/*
 * Shows a debug screen with two checkboxes, one for a log switch and one for x86 support, and
 * closes itself at once in the release environment.
 */
package com.bytedance.ttnet.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.bytedance.ttnet.R;
import com.bytedance.ttnet.TTNetInit;

public class TTnetDebugActivity extends Activity {

    private CheckBox logSwitcher;
    private CheckBox x86Support;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_ttnet_inner_debug_activity);
        // The layout is set before this check, but in RELEASE the activity finishes without wiring
        // any views.
        if (TTNetInit.getEnv() == TTNetInit.ENV.RELEASE) {
            finish();
            return;
        }
        logSwitcher = (CheckBox)findViewById(R.id.log_switcher);
        logSwitcher.setOnCheckedChangeListener(new LogSwitchListener(this));
        
        x86Support = (CheckBox)findViewById(R.id.x86_support);
        x86Support.setOnCheckedChangeListener(new X86SwitchListener(this));
        // Listeners are attached before the saved states are applied, so setChecked(true) here
        // fires them whenever it changes a box's state; a saved state that is off leaves the box
        // as the layout set it.
        if (DebugPrefs.isLogSwitchOn(this)) {
            logSwitcher.setChecked(true);
        }
        if (DebugPrefs.isX86SupportOn(this)) {
            x86Support.setChecked(true);
        }
        
    }
}

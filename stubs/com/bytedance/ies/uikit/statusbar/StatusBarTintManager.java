// Stand-in for the ies uikit library's status bar tint (outside code): colours the window's status
// bar while the tint is enabled.
package com.bytedance.ies.uikit.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarTintManager {
    private final Activity activity;
    private boolean tintEnabled;
    private int tintColor;

    public StatusBarTintManager(Activity activity, View root) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
        apply();
    }

    public void setStatusBarTintColor(int color) {
        tintColor = color;
        apply();
    }

    public boolean isStatusBarTintEnabled() {
        return tintEnabled;
    }

    private void apply() {
        if (tintEnabled && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(tintColor);
        }
    }
}

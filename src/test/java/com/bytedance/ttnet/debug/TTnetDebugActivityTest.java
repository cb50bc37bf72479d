/*
 * Checks that the network debug screen works only in debuggable builds. With FLAG_DEBUGGABLE set,
 * it shows the switches stored in DebugPrefs and stores a click straight away. With the flag
 * cleared, it finishes itself as it starts.
 */
package com.bytedance.ttnet.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.widget.CheckBox;

import com.bytedance.ttnet.R;
import com.bytedance.ttnet.TTNetInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTnetDebugActivityTest {
    @Test
    public void debugBuildShowsStoredSwitchesAndStoresChanges() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is changed on the shared ApplicationInfo before initialising and starting the
        // screen, so both run under the build type this test means.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TTNetInit.tryInitTTNet(app, app, null, null, null, true);
        // The x86 switch is stored before the activity exists, so its checkbox must pick the value
        // up when created. The log switch is left unset, and the test expects it to show as off.
        DebugPrefs.setX86SupportOn(app, true);

        TTnetDebugActivity activity = Robolectric.setupActivity(TTnetDebugActivity.class);
        CheckBox log = activity.findViewById(R.id.log_switcher);
        assertTrue(((CheckBox) activity.findViewById(R.id.x86_support)).isChecked());
        assertFalse(log.isChecked());
        // performClick toggles the checkbox. The assert then expects the new state to be written
        // to DebugPrefs at once.
        log.performClick();
        assertTrue(DebugPrefs.isLogSwitchOn(app));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void releaseBuildClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        TTNetInit.tryInitTTNet(app, app, null, null, null, true);
        // setupActivity runs create, start and resume. isFinishing being true means the screen
        // called finish during one of them.
        assertTrue(Robolectric.setupActivity(TTnetDebugActivity.class).isFinishing());
    }
}

package com.bytedance.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: a first run shows the consent screen; consent opens the home, whose channels answer. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Test
    public void consentOnFirstRunThenHomeWithChannels() throws Exception {
        StartApp app = new StartApp();
        app.launch();
        assertEquals("com.bytedance.ep.ebase.privacy.PrivacyDialogActivity", app.shown.getClass().getName());
        assertTrue(StartApp.texts(StartApp.dialog().getWindow().getDecorView(), new ArrayList<>()).contains("Agree"));

        app.tap("Agree");
        assertEquals("com.bytedance.ep.host.home.MainActivity", app.shown.getClass().getName());
        Map<?, ?> info = (Map<?, ?>) app.call("ep_common_channel", "getAppInfo", null);
        assertEquals("1001", info.get("aid"));

        // Consent is kept: the next start goes straight to the home.
        app.launch();
        assertEquals("com.bytedance.ep.host.home.MainActivity", app.shown.getClass().getName());
    }
}

/*
 * Serves main_settings with bds_sec_link_enable set to false from the test API, then starts the
 * app and taps Agree. It polls SettingManager until the value stops reading as its default.
 */
package com.bytedance.ep.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ep.StartApp;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.api.ApiServer;

/** The settings job: once consent starts the network, the app fetches the settings its API serves, and SettingManager reads them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFetchTest {
    @Test
    public void aSettingServedByTheApiIsReadThroughSettingManager() throws Exception {
        // state creates the shell.settings holder on first use, and set replaces its JSON before
        // the app is launched.
        ApiServer.start().state("shell.settings", () -> new AtomicReference<>(new JSONObject()))
                .set(new JSONObject("{\"main_settings\":{\"bds_sec_link_enable\":false}}"));
        StartApp app = new StartApp();
        app.launch();
        app.tap("Agree");
        SettingManager settings = SettingManager.getInstance();
        // The default passed is true, the opposite of the served value, so reading false shows the
        // fetch arrived. Up to 250 passes of 20 ms bound the wait at about 5 s.
        for (int i = 0; i < 250 && settings.getValueOrDefault("bds_sec_link_enable", true, "main_settings"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out, the value is still the default true and this fails.
        assertEquals(false, settings.getValueOrDefault("bds_sec_link_enable", true, "main_settings"));
    }
}

/*
 * Declines consent through StartApp, checks the follow-up dialog's text and accepts visitor mode.
 * The home must then be shown with tab_index "1" in its params map, and both TouristMode and
 * PrivacyDialogManager must report true.
 */
package com.bytedance.ep.ebase.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ep.StartApp;
import com.bytedance.ep.host.home.MainActivity;
import com.bytedance.ep.shell.TouristMode;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Declining the consent offers the visitor mode, which opens the home as a visitor. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDeclineTest {
    @Test
    public void declineThenBrowseAsVisitor() throws Exception {
        StartApp app = new StartApp();
        app.launch();
        app.tap("Disagree");
        // Declining starts no activity, so shown stays on the consent screen and only its dialog
        // changes.
        assertEquals(PrivacyDialogActivity.class, app.shown.getClass());
        assertTrue(StartApp.texts(StartApp.dialog().getWindow().getDecorView(), new ArrayList<>()).contains("Browse as a visitor?"));

        app.tap("Browse as visitor");
        assertEquals(MainActivity.class, app.shown.getClass());
        // params is read back as a serializable Map, and the value must be the string "1", not a
        // number.
        assertEquals("1", ((Map<?, ?>) app.shown.getIntent().getSerializableExtra("params")).get("tab_index"));
        assertTrue(TouristMode.INSTANCE.isTouristMode());
        assertTrue(PrivacyDialogManager.INSTANCE.isPrivacyConfirmed());
    }
}

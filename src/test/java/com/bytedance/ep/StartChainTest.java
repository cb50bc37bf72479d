/*
 * Checks the start chain through StartApp: launch() follows the launcher's starts to the consent
 * screen, and the tap on its dialog button moves on to the home. A second launch() in the same
 * process must then skip consent, and each step is judged by the class name of shown.
 */
package com.bytedance.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: a first run shows the consent screen; agreeing opens the home, and a later start goes there at once. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Test
    public void consentOnFirstRunThenHome() throws Exception {
        StartApp app = new StartApp();
        app.launch();
        assertEquals("com.bytedance.ep.ebase.privacy.PrivacyDialogActivity", app.shown.getClass().getName());
        // dialog() is null unless the consent dialog is showing, so this line also fails when it
        // is missing.
        assertTrue(StartApp.texts(StartApp.dialog().getWindow().getDecorView(), new ArrayList<>()).contains("Agree"));

        app.tap("Agree");
        assertEquals("com.bytedance.ep.host.home.MainActivity", app.shown.getClass().getName());

        // Consent is kept: the next start goes straight to the home.
        app.launch();
        assertEquals("com.bytedance.ep.host.home.MainActivity", app.shown.getClass().getName());
    }
}

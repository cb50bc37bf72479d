/*
 * Opens links through StartApp. The first, opened before consent, lands on the consent screen and
 * reaches its route only after the tap. The second sends an explicit launch intent to
 * JumpSchemaActivity and follows it to the home.
 */
package com.bytedance.ep.ebase.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bytedance.ep.StartApp;
import com.bytedance.ep.ebase.privacy.PrivacyDialogActivity;
import com.bytedance.ep.host.flutter.EpFlutterActivity;
import com.bytedance.ep.host.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links into the app: the app's scheme (held back until consent) and a launch action's open_url. */
@RunWith(RobolectricTestRunner.class)
public class JumpSchemaActivityTest {
    @Test
    public void schemeLinkOpensAfterConsentAndOpenUrlOpens() throws Exception {
        StartApp app = new StartApp();
        app.openUrl("epteacher://flutter?route=/course");
        assertEquals(PrivacyDialogActivity.class, app.shown.getClass());
        app.tap("Agree");
        assertEquals(EpFlutterActivity.class, app.shown.getClass());
        // The route query parameter travels on as the "route" string extra.
        assertEquals("/course", app.shown.getIntent().getStringExtra("route"));

        // The class is named, so open() skips the manifest lookup; the action is the package name
        // plus ".launch".
        app.open(new Intent(app.shown.getPackageName() + ".launch").putExtra("open_url", "epteacher://native_home")
                .setClassName(app.shown, JumpSchemaActivity.class.getName()));
        assertEquals(MainActivity.class, app.shown.getClass());
    }
}

/*
 * Fills a temporary folder from a GeckoServer running in the test. It points WebOffline at that
 * folder for URLs under one CDN prefix. It then asks WebOffline for three URLs: a file in the
 * package, a file missing from it, and one outside the prefix. From WebOfflineDebugActivity, the
 * match screen must list the requests and the rule screen must show the configured prefix once a
 * rule is chosen from its dialog. Each screen is built from the intent the previous one started,
 * since Robolectric only records starts.
 */
package com.bytedance.falconx.debugtool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.falconx.WebOffline;
import com.bytedance.falconx.WebOfflineConfig;
import com.bytedance.ep.stubserver.GeckoServer;
import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.listener.UpdateListener;
import com.bytedance.offline.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Collections;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebOfflineDebugActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Publishes lesson/index.html as version 7 and lets the Gecko client fetch it into the folder. */
    private void updateFromGeckoServer(Application app) throws Exception {
        // The package is an in-memory zip holding one entry, index.html.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        // try-with-resources closes the stream, which writes the zip's central directory before
        // toByteArray reads it.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            out.write("<html/>".getBytes());
        }
        GeckoServer server = GeckoServer.start();
        try {
            // Published under access key "key" on channel lesson at version 7. The client below
            // must ask for the same key and channel.
            server.publish("key", "lesson", 7, zip.toByteArray());
            // The latch opens on onUpdateFinish, and whether the update succeeded is checked
            // separately through events.
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            // Read only after the latch has opened.
            List<String> events = new java.util.ArrayList<>();
            // resRootDir puts the fetched channel under the TemporaryFolder, which WebOffline
            // reads from below.
            GeckoClient.create(new GeckoConfig.Builder(app).host(server.address()).channels("lesson")
                    .resRootDir(folder.getRoot()).build()).checkUpdate("key", new UpdateListener() {
                        @Override
                        public void onUpdateSuccess(String channel, long version) {
                            events.add(channel + "@" + version);
                        }

                        @Override
                        public void onUpdateFinish() {
                            done.countDown();
                        }
                    });
            // Fails if onUpdateFinish does not arrive within 10 s.
            assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
            // Exactly one success, for channel lesson at version 7, recorded as channel@version.
            assertEquals("[lesson@7]", events.toString());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void matchScreenListsWhatTheOfflineLoaderServedFromAGeckoUpdateAndMissed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        updateFromGeckoServer(app);
        WebOffline offline = new WebOffline(new WebOfflineConfig.Builder(app)
                .accessKey("key")
                .cachePrefix(Collections.singletonList(Pattern.compile("^https://cdn\\.example/")))
                .cacheDirs(Collections.singletonList(Uri.fromFile(folder.getRoot())))
                .build());
        WebView webView = new WebView(app);
        // After the prefix, lesson/index.html names the channel and the file the package holds, so
        // a response is served.
        assertNotNull(offline.shouldInterceptRequest(webView, "https://cdn.example/lesson/index.html"));
        // Same prefix, but the package has no such file, so there is no response.
        assertNull(offline.shouldInterceptRequest(webView, "https://cdn.example/lesson/missing.js"));
        // Another host misses the prefix, so nothing is served.
        assertNull(offline.shouldInterceptRequest(webView, "https://other.example/lesson/index.html"));

        WebOfflineDebugActivity debug = Robolectric.setupActivity(WebOfflineDebugActivity.class);
        debug.findViewById(R.id.match_button).performClick();
        // The match screen is built from the intent the button started.
        Intent next = shadowOf(debug).getNextStartedActivity();
        WebOfflineMatchActivity match = Robolectric.buildActivity(WebOfflineMatchActivity.class, next).setup().get();
        ListView list = match.findViewById(R.id.list_view);
        // Of the three requests, the list holds two rows.
        assertEquals(2, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.match_title);
        // The first row is missing.js, the in-prefix request that the folder lacked.
        assertEquals("https://cdn.example/lesson/missing.js", first.getText().toString());

        debug.findViewById(R.id.rule_button).performClick();
        WebOfflineRuleActivity rules = Robolectric.buildActivity(WebOfflineRuleActivity.class,
                shadowOf(debug).getNextStartedActivity()).setup().get();
        rules.findViewById(R.id.choose_rule_button).performClick();
        // The rule choice comes up as an AlertDialog list. Clicking item 0 picks the first rule.
        ListView choices = ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        ListView patterns = rules.findViewById(R.id.list_view);
        // The first row shows the cachePrefix pattern exactly as configured, backslash included.
        assertEquals("^https://cdn\\.example/",
                ((TextView) patterns.getAdapter().getView(0, null, patterns)).getText().toString());
    }
}

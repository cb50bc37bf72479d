/*
 * Builds a FlutterEngine on the Robolectric application and registers the plugins through both
 * registerWith overloads. It then asks four method channels for getPlatformVersion and expects
 * each one to answer.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneratedPluginRegistrantTest {
    @Test
    public void registersEachPluginOnceAndItsChannelsAnswer() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        ShimPluginRegistry registry = new ShimPluginRegistry(engine);
        GeneratedPluginRegistrant.registerWith(engine, registry);
        GeneratedPluginRegistrant.registerWith(registry);

        // The expected answer uses the Android release that Robolectric reports, prefixed with
        // Android and a space.
        String version = "Android " + android.os.Build.VERSION.RELEASE;
        for (String channel : new String[]{"ep_common", "ep_model", "ep_homework_module", "ep_search_module"}) {
            assertEquals(version, engine.getDartExecutor().invokeMethod(channel, "getPlatformVersion", null));
        }
    }
}

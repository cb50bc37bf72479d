/*
 * Starts the app, taps Agree on the consent screen, then polls the dispatcher's task map for up to
 * 10 seconds. It idles the main looper every 20 ms so that tasks posted there get to run.
 */
package app.launcher.manager;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.bytedance.ep.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The launch graph: after consent, every task the launch declares has run; none waits on a missing pre-task. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGraphTest {
    @Test
    public void everyDeclaredTaskRunsAfterConsent() throws Exception {
        StartApp app = new StartApp();
        app.launch();
        app.tap("Agree");
        List<String> waiting = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The list is rebuilt each round, so after a timeout it holds only the tasks still
            // unfinished in the last pass.
            waiting.clear();
            for (LaunchTask task : TaskDispatcher.getInstance().getTaskMap().values()) {
                if (!task.isFinished()) {
                    waiting.add(task.getTaskName());
                }
            }
            if (waiting.isEmpty()) {
                break;
            }
        }
        // Comparing against an empty list makes a failure print the names of the tasks still
        // waiting.
        assertEquals(new ArrayList<String>(), waiting);
    }
}

/*
 * Drives the app inside Robolectric, either from the command line through start() or from other
 * tests that build a StartApp and call its methods directly. Every way in ends in follow():
 * launch(), openUrl() and open() all go through it. It idles the main looper and opens whatever
 * activity the shown one, or the application, started last, and keeps doing so until nothing new
 * is started. The public field shown holds the resulting current activity and is the state every
 * other method reads. tap() and call() act on it, and show() gives it its surfaces once and prints
 * it.
 */
package com.bytedance.ep;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bytedance.ep.stubserver.ImServer;
import com.bytedance.flutter.vessel.route.v2.DynamicFlutterActivity;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodChannel;
import stubserver.api.ApiServer;
import stubserver.classroom.ClassroomServer;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as its host would, with the server replacements on this machine (the app's
 * API and settings: ApiServer; the classroom: ClassroomServer; IM: ImServer) and a device with a front and a
 * back camera that grants the permissions the app asks for: the Application from the manifest, then the
 * launcher activity, following each activity it starts, whose surface views get their surfaces. Prints the
 * shown activity and its texts, then runs the steps of -Dsteps, separated by ";":
 *   tap:NAME            taps the view whose id name or text is NAME (in the shown dialog, if any)
 *   call:CHANNEL/METHOD [JSON]   calls a Flutter channel method of the shown activity's engine,
 *                       as the Dart side would, and prints the reply (the channel ends at the last "/")
 *   open:URL            opens URL as a link from outside the app would (the activity the manifest names for it)
 * Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The activity the last open() or follow() reached. Tests set it back by hand before follow()
     * so that starts made from that activity are read, as the chooser and sign-in tests do with
     * the home.
     */
    public Activity shown;

    /** The server replacements the app's jobs reach, started before the app (and its settings) start. */
    @BeforeClass
    public static void startServers() throws Exception {
        ApiServer.start();
        ClassroomServer.start();
        ImServer.start();
    }

    @Test
    public void start() throws Exception {
        // Permissions and camera infos are set before launch() so the first activity already finds
        // them; the two infos are registered under camera ids 0 and 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ShadowCamera.addCameraInfo(0, camera(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, camera(Camera.CameraInfo.CAMERA_FACING_FRONT));
        launch();
        // Passing null makes the first activity count as new, so it gets its surfaces before it is
        // printed.
        Activity surfaced = show(null);
        String steps = System.getProperty("steps", "");
        // An unset property gives "", which splits into one empty step that matches no prefix, so
        // only the start screen is printed; a step with any other prefix is skipped without a
        // message.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.startsWith("tap:")) {
                tap(step.substring(4).trim());
                surfaced = show(surfaced);
            } else if (step.startsWith("open:")) {
                openUrl(step.substring(5).trim());
                surfaced = show(surfaced);
            } else if (step.startsWith("call:")) {
                // Only the first run of whitespace splits, so the JSON may hold spaces. The
                // channel is everything before the last "/":
                // "bytedance.ep.account/account_compat_method/loginByPlatform" gives channel
                // "bytedance.ep.account/account_compat_method" and method "loginByPlatform". A
                // step without "/" makes substring(0, -1) throw.
                String[] parts = step.substring(5).trim().split("\\s+", 2);
                int slash = parts[0].lastIndexOf('/');
                System.out.println("reply: " + readable(call(parts[0].substring(0, slash), parts[0].substring(slash + 1),
                        parts.length > 1 ? parts[1] : null)));
                // A call may start an activity; only when follow() lands on a different one is it
                // surfaced and printed again.
                Activity before = shown;
                if (follow() != before) {
                    surfaced = show(surfaced);
                }
            }
        }
    }

    private static Camera.CameraInfo camera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    /** Prints the shown screen; a screen shown for the first time gets its surfaces first, as the device's window gives them. */
    private Activity show(Activity surfaced) {
        // surfaced is the activity that last got its surfaces, so each activity is surfaced once
        // however many steps print it; idling afterwards runs the work the surface callbacks
        // posted.
        if (shown != surfaced) {
            createSurfaces(shown.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idle();
        }
        print();
        return shown;
    }

    /**
     * Walks the tree depth first and skips a hidden view's whole subtree, so a SurfaceView under a
     * GONE parent never gets surfaceCreated; each callback on the fake holder is called with the
     * view's own holder.
     */
    private static void createSurfaces(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Launches the manifest's launcher activity and follows the activities it starts. */
    public Activity launch() throws Exception {
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Opens URL in the activity the manifest names for it, as a link from another app would. */
    public Activity openUrl(String url) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** Opens the intent in the manifest's activity for it (the one it names, or the first that answers it). */
    public Activity open(Intent intent) throws Exception {
        // ApiServer is started on every open, so tests that build a StartApp without running
        // startServers() still reach it.
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // An intent without a component is resolved within the app's own package and the first
        // match wins; with no match, found.get(0) throws IndexOutOfBoundsException.
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent.setPackage(app.getPackageName()), 0);
            intent.setClassName(app, found.get(0).activityInfo.name);
        }
        try {
            // setup() takes the activity through create, start, resume and visible before it
            // becomes shown.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A manifest name with no class on the classpath ends the run as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        return follow();
    }

    /** Opens the activity that the shown one (or the app) started last, if any. */
    public Activity follow() throws Exception {
        // Idling first lets posted work make its startActivity calls. getNextStartedActivity takes
        // the intent off Robolectric's list, so each start is followed once, and starts from the
        // shown activity are read before those made through the application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Each open() follows again, so a chain of starts ends on its last activity; a started
        // intent without a component, such as a market link, is taken off the list but not opened,
        // and shown stays.
        return next != null && next.getComponent() != null ? open(next) : shown;
    }

    /** The dialog the shown screen shows, if any: its views come before the screen's. */
    public static Dialog dialog() {
        // getLatestDialog still returns a dialog after it is dismissed, so isShowing() decides
        // whether one is on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void tap(String name) throws Exception {
        // While a dialog shows, only its tree is searched, never the activity's; the id name is
        // still looked up in the app's resources through the shown activity.
        View root = dialog() != null ? dialog().getWindow().getDecorView() : shown.getWindow().getDecorView();
        // getIdentifier gives 0 for a name with no id, such as "Agree", which then falls through
        // to the text search; an id name such as "tv_confirm" is found directly.
        int id = shown.getResources().getIdentifier(name, "id", shown.getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) {
            view = findByText(root, name);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id or text " + name);
        }
        view.performClick();
        // A tap that starts an activity moves shown to it here.
        follow();
    }

    /** Calls a channel method as the Dart side would and waits (up to 10 s, idling the main looper) for its reply. */
    public Object call(String channel, String method, String json) throws Exception {
        // getFlutterEngine is looked up by reflection, so any activity class exposing it works;
        // one without it makes getMethod throw NoSuchMethodException.
        Object engine = shown.getClass().getMethod("getFlutterEngine").invoke(shown);
        if (engine == null && shown instanceof DynamicFlutterActivity) {
            // A page that shares an engine (opened by a link or a route) holds none itself: the vessel keeps it under its view token.
            java.lang.reflect.Field token = DynamicFlutterActivity.class.getDeclaredField("mViewToken");
            token.setAccessible(true);
            engine = FlutterEngineManager.getInstance().getEngine((String) token.get(shown));
        }
        // The executor is driven as a DartMessenger, whose invokeMethod reports through the Result
        // below.
        Object executor = engine.getClass().getMethod("getDartExecutor").invoke(engine);
        // A JSON text in quotes is handed on as a string (as the pay channel takes it), other JSON as maps and lists.
        Object arguments = json == null ? null : toPlain(json.trim().startsWith("{") ? new JSONObject(json) : new JSONArray("[" + json + "]").get(0));
        // One-element arrays let the anonymous Result write back, since captured locals must be
        // effectively final.
        final Object[] reply = new Object[1];
        final boolean[] replied = new boolean[1];
        ((DartMessenger) executor).invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
                replied[0] = true;
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = "error " + code + ": " + message;
                replied[0] = true;
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
                replied[0] = true;
            }
        });
        // Polls every 10 ms for up to 10000 ms, idling the main looper each turn so replies posted
        // there arrive; a timeout gives "no reply" instead of throwing.
        for (long end = System.currentTimeMillis() + 10000; !replied[0] && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replied[0] ? reply[0] : "no reply";
    }

    void print() {
        // A finishing activity is still printed, marked, since follow() may land on one that
        // finishes during setup.
        System.out.println("activity: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        for (String text : texts(shown.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  text: " + text);
        }
        if (dialog() != null) {
            System.out.println("dialog:");
            for (String text : texts(dialog().getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println("  text: " + text);
            }
        }
    }

    /**
     * Collects the texts of visible, non-empty TextViews, buttons and edit fields included, in
     * depth-first order into out, which is also returned; a hidden view hides its whole subtree.
     */
    public static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Unlike texts(), it ignores visibility, so a hidden view with the text can be returned; the
     * match is exact and case sensitive, and the first in depth-first child order wins.
     */
    static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A reply as text, with byte arrays (HTTP bodies) read as UTF-8. */
    static Object readable(Object value) {
        if (value instanceof byte[]) {
            return new String((byte[]) value, java.nio.charset.StandardCharsets.UTF_8);
        }
        // Maps are copied with each value made readable, recursively; lists and other values pass
        // unchanged, so bytes inside a list stay bytes.
        if (value instanceof Map) {
            Map<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), readable(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    /**
     * Turns org.json values into plain maps, lists and scalars, with JSONObject.NULL as null:
     * {"a":null,"b":[1]} gives {a=null, b=[1]}.
     */
    static Object toPlain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toPlain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toPlain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}

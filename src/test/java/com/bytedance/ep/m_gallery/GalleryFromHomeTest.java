/*
 * Runs the home's media browser channel end to end in Robolectric with native graphics. First,
 * showMediaBrowser is sent with a local PNG. The test follows to GalleryActivity, drags its
 * PreviewDragLayout, and waits for Fresco's drawee to hold an image. Next, showMediaBrowserForIM
 * is sent with the same PNG served from a loopback HttpServer. Tapping download must leave one
 * byte-identical file in the downloads folder, and send or close must answer the channel with true
 * or false once the gallery's result reaches the home. Last, a plain browser call through app.call
 * must return null.
 */
package com.bytedance.ep.m_gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bytedance.ep.StartApp;
import com.bytedance.ep.host.home.MainActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The gallery job: the home's media browser channel opens GalleryActivity, which shows the image through Fresco;
 * its IM variant saves a served image to the download folder and answers the call with the send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryFromHomeTest {
    @Test
    public void homeOpensTheGalleryAndItsImVariantSavesAndSends() throws Exception {
        StartApp app = new StartApp();
        app.launch();
        app.tap("Agree");
        // home is kept aside because each follow replaces app.shown, as the GalleryActivity check
        // below shows.
        Activity home = app.shown;
        File file = new File(app.shown.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 20x10 ARGB bitmap is compressed to PNG at quality 100, giving real image bytes
            // that the drawee can load and the server can send.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // media holds mediaList, and each entry holds an imageModel whose url_list holds url maps;
        // initialIndex 0 points at the only entry.
        Map<String, Object> image = Map.of("url_list", List.of(Map.of("url", Uri.fromFile(file).toString())));
        Map<String, Object> media = Map.of("mediaList", List.of(Map.of("imageModel", image)), "initialIndex", 0);
        ((MainActivity) app.shown).getFlutterEngine().getDartExecutor()
                .invokeMethod("ep_media_browser_channel", "showMediaBrowser", Map.of("media", media), (MethodChannel.Result) null);
        // follow switches app.shown to the activity the home started, which must be the gallery.
        app.follow();
        assertEquals(GalleryActivity.class, app.shown.getClass());
        // A drag from the left edge moves the gallery's content right, then springs back.
        PreviewDragLayout slide = (PreviewDragLayout) ((ViewGroup) app.shown.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2f, 200f, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60f, 200f, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100f, 200f, 0));
        assertTrue(slide.getChildAt(1).getLeft() > 0);
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100f, 200f, 0));

        SimpleDraweeView view = app.shown.findViewById(GalleryIds.gallery_image_view);
        // Robolectric never tells the drawee its window is shown; the drawable is shown as the window would.
        view.getTopLevelDrawable().setVisible(true, false);
        // Up to 300 rounds of a 10 ms sleep plus a looper drain, about 3 s, for the image load to
        // finish.
        for (int i = 0; i < 300 && !view.getHierarchy().hasImage(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getHierarchy().hasImage());

        byte[] png = Files.readAllBytes(file.toPath());
        // Port 0 lets the system pick a free port, which is read back below to build the url;
        // backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Serves exactly the local file's bytes, so the saved download can be compared byte for
        // byte.
        server.createContext("/photo.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png";
        // The IM entry carries an http url, with canDownload set to true.
        Map<String, Object> served = Map.of("imageModel", Map.of("url_list", List.of(Map.of("url", url))), "canDownload", true);
        // Filled by whichever callback runs. An error stores its message, so a failure shows up as
        // a string instead of a boolean.
        Object[] sent = new Object[1];
        ((MainActivity) home).getFlutterEngine().getDartExecutor().invokeMethod("ep_media_browser_channel", "showMediaBrowserForIM",
                Map.of("media", Map.of("mediaList", List.of(served)), "from", 0), new MethodChannel.Result() {
                    public void success(Object result) { sent[0] = result; }
                    public void error(String code, String message, Object details) { sent[0] = message; }
                    public void notImplemented() { sent[0] = "notImplemented"; }
                });
        // Back to the home before following, since app.shown still holds the first gallery.
        app.shown = home;
        Activity gallery = app.follow();
        app.tap("gallery_download_btn");
        File folder = gallery.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        // Waits up to 500 rounds, about 5 s, while a dialog is still showing or nothing has been
        // written yet, so that both the save and its dialog are done before the checks.
        for (int i = 0; i < 500 && (StartApp.dialog() != null || folder.list().length == 0); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, folder.list().length);
        assertArrayEquals(png, Files.readAllBytes(folder.listFiles()[0].toPath()));
        // The server is stopped only after the saved bytes have been compared.
        server.stop(0);

        app.tap("tv_send");
        // The gallery's result is handed to the home by hand; only then does the channel answer
        // reach sent.
        Shadows.shadowOf(home).receiveResult(gallery.getIntent(), Shadows.shadowOf(gallery).getResultCode(), Shadows.shadowOf(gallery).getResultIntent());
        assertEquals(true, sent[0]);

        // Closing the IM gallery answers with no send, and the plain browser answers once it opens.
        app.shown = home;
        ((MainActivity) home).getFlutterEngine().getDartExecutor().invokeMethod("ep_media_browser_channel", "showMediaBrowserForIM",
                Map.of("media", Map.of("mediaList", List.of(served)), "from", 0), new MethodChannel.Result() {
                    public void success(Object result) { sent[0] = result; }
                    public void error(String code, String message, Object details) { sent[0] = message; }
                    public void notImplemented() { sent[0] = "notImplemented"; }
                });
        gallery = app.follow();
        app.tap("close_btn");
        Shadows.shadowOf(home).receiveResult(gallery.getIntent(), Shadows.shadowOf(gallery).getResultCode(), Shadows.shadowOf(gallery).getResultIntent());
        // Closing without sending must answer false, overwriting the earlier true.
        assertEquals(false, sent[0]);
        app.shown = home;
        // The plain browser call is sent as a JSON string holding the served entry, and null is
        // the expected return.
        assertEquals(null, app.call("ep_media_browser_channel", "showMediaBrowser", "{\"media\":{\"mediaList\":[" + new JSONObject(served) + "]}}"));
    }
}

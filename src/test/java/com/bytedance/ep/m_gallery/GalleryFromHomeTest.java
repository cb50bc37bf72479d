package com.bytedance.ep.m_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.ep.StartApp;
import com.bytedance.ep.host.home.MainActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** The gallery job: the home's media browser channel opens GalleryActivity, which shows the image through Fresco. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryFromHomeTest {
    @Test
    public void homeOpensTheGalleryOnAnImage() throws Exception {
        StartApp app = new StartApp();
        app.launch();
        app.tap("Agree");
        File file = new File(app.shown.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> image = Map.of("url_list", List.of(Map.of("url", Uri.fromFile(file).toString())));
        Map<String, Object> media = Map.of("mediaList", List.of(Map.of("imageModel", image)), "initialIndex", 0);
        ((MainActivity) app.shown).getFlutterEngine().getDartExecutor()
                .invokeMethod("ep_media_browser_channel", "showMediaBrowser", Map.of("media", media), (MethodChannel.Result) null);
        app.follow();
        assertEquals(GalleryActivity.class, app.shown.getClass());

        SimpleDraweeView view = app.shown.findViewById(GalleryIds.gallery_image_view);
        // Robolectric never tells the drawee its window is shown; the drawable is shown as the window would.
        view.getTopLevelDrawable().setVisible(true, false);
        for (int i = 0; i < 300 && !view.getHierarchy().hasImage(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getHierarchy().hasImage());
    }
}

package com.bytedance.ep.m_chooser.image;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ep.uikit.image.ImageControllerBuilder;
import com.bytedance.ep.uikit.image.ImageRetryManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.components.RetryManager;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImageLoader {

    public static ImageRequest[] buildRequests(String url, int requestWidth, int requestHeight) {
        if (TextUtils.isEmpty(url)) {
            return new ImageRequest[0];
        }

        int width = requestWidth;
        int height = requestHeight;
        ImageRequestBuilder builder;
        Uri uri = Uri.parse("file://" + url);

        builder = ImageRequestBuilder.newBuilderWithSource(uri);

        if (width > 0 && height > 0) {
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            builder.setResizeOptions(resizeOptions);
        }

        return new ImageRequest[]{builder.build()};
    }

    public static void loadInto(
            SimpleDraweeView simpleDraweeView,
            String url,
            int requestWidth,
            int requestHeight,
            ImageControllerBuilder controllerBuilder
    ) {
        if (simpleDraweeView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty path clears the view's current image rather than leaving a previous picture
            // on screen.
            simpleDraweeView.setImageURI("");
            return;
        }

        AbstractDraweeControllerBuilder draweeControllerBuilder;

        if (controllerBuilder == null) {
            draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        } else {
            draweeControllerBuilder = controllerBuilder.build();
        }
        ImageRequest[] requests = buildRequests(url, requestWidth, requestHeight);
        if (requests.length == 0) {
            simpleDraweeView.setImageURI("");
            return;
        }
        // The true flag is Fresco's tryCacheOnlyFirst: the requests are first checked against the
        // cache before any is fetched. With the single request built here that is simply a normal
        // load.
        draweeControllerBuilder.setFirstAvailableImageRequests(requests, true);
        // Handing over the old controller lets Fresco reuse it instead of attaching a fresh one on
        // every call.
        draweeControllerBuilder.setOldController(simpleDraweeView.getController());
        draweeControllerBuilder.setTapToRetryEnabled(false);
        simpleDraweeView.setController(draweeControllerBuilder.build());
        if (draweeControllerBuilder.getTapToRetryEnabled()) {
            enableRetry(simpleDraweeView);
        }
    }

    public static void enableRetry(SimpleDraweeView simpleDraweeView) {
        if (simpleDraweeView == null) {
            return;
        }
        DraweeController controller = simpleDraweeView.getController();
        if (controller instanceof AbstractDraweeController) {
            try {
                // setRetryManager is not public, so it is looked up on AbstractDraweeController
                // and made accessible first. Any reflection failure is swallowed, and the
                // controller keeps whatever retry handling it already had.
                Method myUndeclaredMethod = AbstractDraweeController.class
                        .getDeclaredMethod("setRetryManager",
                                RetryManager.class);
                if (myUndeclaredMethod != null) {
                    myUndeclaredMethod.setAccessible(true);
                    myUndeclaredMethod
                            .invoke(controller, new ImageRetryManager());
                }
            } catch (NoSuchMethodException | InvocationTargetException e1) {
                //ignore
            } catch (IllegalAccessException e2) {
                //ignore
            }
        }
    }
}

/*
 * Holds a Fresco controller builder created at construction together with a ControllerListener;
 * build sets that listener on the builder and returns the same builder instance on every call,
 * which FrescoHelper then wraps.
 */
package com.bytedance.ep.uikit.image;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;

public class ImageControllerBuilder {

    private ControllerListener controller;
    private AbstractDraweeControllerBuilder builder;

    private ImageControllerBuilder() {
        builder = Fresco.newDraweeControllerBuilder();
    }

    public static ImageControllerBuilder newBuilder() {
        return new ImageControllerBuilder();
    }

    public ImageControllerBuilder setController(ControllerListener controller) {
        this.controller = controller;
        return this;
    }

    public AbstractDraweeControllerBuilder build() {
        builder.setControllerListener(controller);
        return builder;
    }
}

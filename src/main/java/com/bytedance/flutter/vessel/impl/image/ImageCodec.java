/*
 * Abstract decoder contract: intCodec takes a Context and returns a boolean, and getFrame returns
 * a Bitmap for a frame index.
 */
package com.bytedance.flutter.vessel.impl.image;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class ImageCodec {
    abstract boolean intCodec(Context context);
    abstract Bitmap getFrame(int index);
}

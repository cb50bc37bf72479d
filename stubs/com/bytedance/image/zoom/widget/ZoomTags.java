// Stand-in for the image zoom widget library (outside code): the view tag keys it reads; a view
// tagged zoomIn takes part in zooming with the view that holds it.
package com.bytedance.image.zoom.widget;

import com.bytedance.image.zoom.R;

public final class ZoomTags {
    public static final int zoomIn = R.id.zoom_in;

    private ZoomTags() {
    }
}

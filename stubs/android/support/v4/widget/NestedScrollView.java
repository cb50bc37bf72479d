// Stand-in for the Android support library (outside code, not on Maven Central), for the refresh-layout
// library built against it: each class is its AndroidX successor.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    /**
     * Lacks the library's AttributeSet constructor.
     */
    public NestedScrollView(Context context) {
        super(context);
    }
}

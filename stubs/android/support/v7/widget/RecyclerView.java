// Stand-in for the Android support library (outside code, not on Maven Central), for the refresh-layout
// library built against it: each class is its AndroidX successor.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Lacks the library's AttributeSet constructor.
     */
    public RecyclerView(Context context) {
        super(context);
    }
}

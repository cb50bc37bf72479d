// Stand-in for the Android support library (outside code, not on Maven Central), for the refresh-layout
// library built against it: each class is its AndroidX successor.
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    /**
     * Lacks the library's AttributeSet constructor.
     */
    public ViewPager(Context context) {
        super(context);
    }
}

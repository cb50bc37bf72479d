// Stand-in for the Android support library (outside code, not served by Maven Central), which
// the SmartRefreshLayout AAR (refresh-layout-kernel) was built against: ViewCompat's nested
// scrolling query, answered by AndroidX's ViewCompat.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}

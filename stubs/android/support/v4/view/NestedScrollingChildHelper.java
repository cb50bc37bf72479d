// Stand-in for the Android support library (outside code, not served by Maven Central), which
// the SmartRefreshLayout AAR (refresh-layout-kernel) was built against: the nested-scrolling
// child helper; AndroidX's does the work.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}

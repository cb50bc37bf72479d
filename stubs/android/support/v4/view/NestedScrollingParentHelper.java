// Stand-in for the Android support library (outside code, not served by Maven Central), which
// the SmartRefreshLayout AAR (refresh-layout-kernel) was built against: the nested-scrolling
// parent helper; AndroidX's does the work.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}

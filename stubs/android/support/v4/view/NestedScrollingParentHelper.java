// Stand-in for the Android support library (outside code, not on Maven Central), for the refresh-layout
// library built against it: each class is its AndroidX successor.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}

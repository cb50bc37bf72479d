// Stand-in for the Android support library (outside code, not served by Maven Central), which
// the SmartRefreshLayout AAR (refresh-layout-kernel) was built against: ContextCompat.getColor,
// answered by AndroidX's ContextCompat.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}

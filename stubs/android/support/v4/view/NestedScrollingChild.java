// Stand-in for the Android support library (outside code, not served by Maven Central), which
// the SmartRefreshLayout AAR (refresh-layout-kernel) was built against: the nested-scrolling
// child contract, handed on to its AndroidX counterpart.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}

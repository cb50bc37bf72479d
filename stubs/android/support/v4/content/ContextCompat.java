// Stand-in for the Android support library (outside code, not on Maven Central), for the refresh-layout
// library built against it: each class is its AndroidX successor.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}

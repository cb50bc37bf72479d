// Stand-in for the Android support design library's app bar (outside code, not on Maven Central),
// for the refresh-layout library built against it: a vertical layout that does not collapse, so
// its scroll range is 0 and no offset changes.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Drops the listener; the support library calls it on each offset change.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}

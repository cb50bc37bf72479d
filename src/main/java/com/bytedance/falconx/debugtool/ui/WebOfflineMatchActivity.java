/*
 * Shows the match records from OfflineDebugInfo in a ListView, one row per record with a matched
 * or unmatched icon, a title and a detail text. The records are read once in onCreate, and the
 * adapter indexes that list directly by position. onStop uses the same static hook as the other
 * debug screens. The hook runs the framework onStop through superOnStop, then dispatches a
 * pre-draw on the decor view when the optimizer has a context on API 21 or newer.
 */
package com.bytedance.falconx.debugtool.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.offline.R;
import com.bytedance.offline.core.OfflineDebugInfo;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.util.List;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

public class WebOfflineMatchActivity extends AppCompatActivity {
    /**
     * Runs the original onStop, then dispatches a pre-draw pass on the decor view.
     */
    @Insert
    @TargetClass
    public static void hookOnStop(WebOfflineMatchActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
                // Window, decor view and observer are each null-checked before use, and any
                // Throwable from the dispatch is still swallowed.
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        ViewTreeObserver observer = decorView.getViewTreeObserver();
                        if (observer != null) {
                            observer.dispatchOnPreDraw();
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_offline_match);

        final ListView listView = (ListView) findViewById(R.id.list_view);

        final List<OfflineDebugInfo.MatchRecord> items = OfflineDebugInfo.getMatchRecords();
        // With no records the list never gets an adapter and stays empty, but the layout set above
        // is still shown.
        if (items == null) {
            return;
        }

        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(final int position) {
                // getItem and getItemId return fixed placeholders; getView reads items by position
                // itself, so nothing here relies on them.
                return null;
            }

            @Override
            public long getItemId(final int position) {
                return 0;
            }

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // Reuses the recycled row when the ListView offers one, otherwise inflates
                // item_web_offline_match without attaching it, since the ListView adds the row
                // itself.
                View view = convertView != null ? convertView :
                        LayoutInflater.from(WebOfflineMatchActivity.this).inflate(R.layout.item_web_offline_match, parent, false);
                // Every bind sets the icon, title and detail, so a recycled row never keeps values
                // from the record it showed before.
                OfflineDebugInfo.MatchRecord item = items.get(position);
                ((ImageView) view.findViewById(R.id.match_icon)).setImageResource(item.matched ? R.drawable.icon_matched : R.drawable.icon_unmatched);
                ((TextView) view.findViewById(R.id.match_title)).setText(item.title);
                ((TextView) view.findViewById(R.id.match_detail)).setText(item.detail);

                return view;
            }
        });
    }

    public void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        hookOnStop(this);
    }
}

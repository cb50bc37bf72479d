/*
 * Lets the user pick one URI out of all rules in OfflineDebugInfo, then lists the regex patterns
 * of the rule that owns that URI. onCreate loads the rule list and wires the choose button. The
 * button opens a single-choice dialog built from the flattened URIs. Picking one writes the URI
 * text into the header view and refills the pattern list. The rule list, header view and pattern
 * list are fields set in onCreate and shared with the dialog and adapter callbacks. onStop uses
 * the same static hook as the other debug screens.
 */
package com.bytedance.falconx.debugtool.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.offline.R;
import com.bytedance.offline.core.OfflineDebugInfo;
import com.bytedance.offline.core.config.OfflineRule;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

public class WebOfflineRuleActivity extends AppCompatActivity {
    /**
     * Set once in onCreate; when it is null the views and the button listener are never wired.
     */
    private List<OfflineRule> ruleList;
    private TextView selectedRuleView;
    private ListView patternListView;

    /**
     * Runs the original onStop, then dispatches a pre-draw pass on the decor view.
     */
    @Insert
    @TargetClass
    public static void hookOnStop(WebOfflineRuleActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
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

    public void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        hookOnStop(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_offline_rule);

        ruleList = OfflineDebugInfo.getRules();
        // Returning before the button listener is set means showRuleChooser, which iterates
        // ruleList, can never run with a null list.
        if (ruleList == null) {
            return;
        }

        patternListView = (ListView) findViewById(R.id.list_view);
        selectedRuleView = (TextView) findViewById(R.id.selected_rule);
        View resourceAddBtn = findViewById(R.id.choose_rule_button);
        resourceAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showRuleChooser();
            }
        });
    }

    private void showRuleChooser() {
        // Flattens the URIs of all rules in rule order, and rules with a null URI list add
        // nothing; for example rules A[u1,u2], B[null], C[u3] give u1, u2, u3 at dialog positions
        // 0, 1, 2.
        List<Uri> uriList = new ArrayList<>();
        for (OfflineRule rule : ruleList) {
            List<Uri> uris = rule.getUris();
            if(uris!=null)
                uriList.addAll(uris);
        }
        final CharSequence[] names = new CharSequence[uriList.size()];
        for (int i = 0; i < uriList.size(); ++i) {
            names[i] = uriList.get(i).toString();
        }
        // A checked item of -1 opens the dialog with nothing preselected; with no URIs the dialog
        // shows an empty list.
        new AlertDialog.Builder(this)
                .setTitle("choose web offline")
                .setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        selectedRuleView.setText(names[which]);
                        dialog.dismiss();
                        // Matching compares string forms, so the first rule in order whose URI
                        // text equals the chosen name wins, and the labeled break leaves both
                        // loops at that hit; if two rules share a URI string, only the earlier
                        // rule's patterns are shown.
                        check:
                        for (OfflineRule rule : ruleList) {
                            List<Uri> uris = rule.getUris();
                            if(uris==null)
                                continue;
                            for (Uri uri : uris) {
                                if (TextUtils.equals(uri.toString(), names[which])) {
                                    showRulePatterns(rule);
                                    break check;
                                }
                            }
                        }
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    private void showRulePatterns(final OfflineRule rule) {
        List<Pattern> patterns = rule.getPatterns();
        // A rule without patterns gets an empty list, so the adapter clears the previously shown
        // patterns.
        if(patterns==null)
            patterns = new ArrayList<>();
        // Copied into an effectively final local so the anonymous adapter can capture it.
        final List<Pattern> finalpatterns = patterns;
        patternListView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return finalpatterns.size();
            }

            @Override
            public Object getItem(final int position) {
                return null;
            }

            @Override
            public long getItemId(final int position) {
                return 0;
            }

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // Recycled rows come from this adapter's own inflation below, whose root is cast
                // to TextView, so the same cast on reuse matches.
                if (convertView != null) {
                    ((TextView) convertView).setText(finalpatterns.get(position).pattern());
                    return convertView;
                }

                TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_web_offline_pattern, parent, false);
                textView.setText(finalpatterns.get(position).pattern());
                return textView;
            }
        });
    }
}

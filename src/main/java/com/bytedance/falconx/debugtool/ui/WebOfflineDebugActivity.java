/*
 * Entry screen for the web offline debug tools, with one button that opens the rule screen and one
 * that opens the match-record screen. Its onStop goes through a static hook. The hook first runs
 * the framework onStop via superOnStop. Then, when EnterTransitionCrashOptimizer has a context and
 * the device is API 21 or newer, it forces a pre-draw dispatch on the decor view and swallows any
 * Throwable.
 */
package com.bytedance.falconx.debugtool.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.offline.R;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

public class WebOfflineDebugActivity extends AppCompatActivity {
    /**
     * Runs the original onStop, then dispatches a pre-draw pass on the decor view.
     */
    @Insert
    @TargetClass
    public static void hookOnStop(WebOfflineDebugActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_offline_debug);

        setTitle("Web Offline Debug");
        findViewById(R.id.rule_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(WebOfflineDebugActivity.this, WebOfflineRuleActivity.class));
            }
        });

        findViewById(R.id.match_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(WebOfflineDebugActivity.this, WebOfflineMatchActivity.class));
            }
        });
    }

    /**
     * Exposes super.onStop() to the static hook, which has no instance context of its own and
     * cannot call super.
     */
    public void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // super.onStop() is not called here because hookOnStop already reaches it through
        // superOnStop, so the framework onStop runs once.
        hookOnStop(this);
    }
}

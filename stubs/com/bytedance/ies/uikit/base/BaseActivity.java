// Stand-in for the ies uikit library's base activity (outside code): an AppCompat activity that
// calls the app's ActivityHooks, tells its lifecycle listeners, and tints the status bar through a
// StatusBarTintManager.
package com.bytedance.ies.uikit.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.ies.uikit.statusbar.StatusBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements LifecycleObservableActivity {
    protected StatusBarTintManager tintManager;
    private final List<ActivityLifecycleCallback> lifecycleCallbacks = new ArrayList<>();

    public StatusBarTintManager getTintManager() {
        return tintManager;
    }

    /** Creates the status bar tint over the window (or over root when given), enabled or not. */
    protected void setupStatusBarTint(View root, boolean tintEnabled) {
        tintManager = new StatusBarTintManager(this, root);
        tintManager.setStatusBarTintEnabled(tintEnabled && !isTranslucentStatusBar());
        tintManager.setStatusBarTintColor(getStatusBarColor());
    }

    /** Whether the window draws under a translucent status bar; the tint is used otherwise. */
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    public int getContentViewId() {
        return android.R.id.content;
    }

    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public void registerLifecycleCallback(ActivityLifecycleCallback callback) {
        if (callback != null && !lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
        }
    }

    @Override
    public void unregisterLifecycleCallback(ActivityLifecycleCallback callback) {
        lifecycleCallbacks.remove(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHooks.CreateCallback hook = ActivityHooks.getCreateCallback();
        if (hook != null) {
            hook.onActivityCreate(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ActivityHooks.getBackgroundCallback() != null) {
            ActivityHooks.getBackgroundCallback().onBackgroundChanged(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityHooks.getResumePauseCallback() != null) {
            ActivityHooks.getResumePauseCallback().onActivityResumed(this);
        }
        for (ActivityLifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ActivityHooks.getResumePauseCallback() != null) {
            ActivityHooks.getResumePauseCallback().onActivityPaused(this);
        }
        for (ActivityLifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ActivityHooks.getBackgroundCallback() != null) {
            ActivityHooks.getBackgroundCallback().onBackgroundChanged(true);
        }
        for (ActivityLifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityLifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onDestroy();
        }
        lifecycleCallbacks.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityHooks.ActivityResultCallback hook = ActivityHooks.getActivityResultCallback();
        if (hook != null && hook.onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

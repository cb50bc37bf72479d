// Stand-in for the ies uikit library's activity hooks (outside code): one app-wide place where the
// app sets the callbacks that every base activity calls on create, resume/pause, background switch
// and activity result.
package com.bytedance.ies.uikit.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityHooks {
    public interface CreateCallback {
        void onActivityCreate(Context context);
    }

    public interface ResumePauseCallback {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    public interface BackgroundCallback {
        void onBackgroundChanged(boolean background);
    }

    public interface ActivityResultCallback {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    private static CreateCallback createCallback;
    private static ResumePauseCallback resumePauseCallback;
    private static BackgroundCallback backgroundCallback;
    private static ActivityResultCallback activityResultCallback;

    private ActivityHooks() {
    }

    public static CreateCallback getCreateCallback() {
        return createCallback;
    }

    public static void setCreateCallback(CreateCallback callback) {
        createCallback = callback;
    }

    public static ResumePauseCallback getResumePauseCallback() {
        return resumePauseCallback;
    }

    public static void setResumePauseCallback(ResumePauseCallback callback) {
        resumePauseCallback = callback;
    }

    public static BackgroundCallback getBackgroundCallback() {
        return backgroundCallback;
    }

    public static void setBackgroundCallback(BackgroundCallback callback) {
        backgroundCallback = callback;
    }

    public static ActivityResultCallback getActivityResultCallback() {
        return activityResultCallback;
    }

    public static void setActivityResultCallback(ActivityResultCallback callback) {
        activityResultCallback = callback;
    }
}

/*
 * Tracks whether the app process as a whole has moved between foreground and background, and tells
 * registered listeners when that state flips. One lazily created instance registers a single set
 * of activity lifecycle callbacks on the Application the first time
 * registerActivityLifecycleCallback gets a non-null context; later calls do nothing. A resume
 * while flagged background clears the flag and dispatches false. A stop while the process is no
 * longer foreground sets the flag and dispatches true. Listeners hear only these flips, never
 * repeated resumes or stops in the same state.
 */
package com.bytedance.flutter.vessel.route;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    final static String TAG = "ActivityStack";
    /**
     * Set before the Application is resolved, so a context that resolves to no Application still
     * blocks every later registration attempt.
     */
    private boolean mInit = false;
    /**
     * Starts false, so the first event that can be dispatched is a move to background; resumes
     * before that dispatch nothing.
     */
    private boolean mBackground = false;
    private List<AppLifecycleListener> mListenerList = new ArrayList<>();

    private void dispatchLifecycleChangedEvent(boolean isBackground) {
        for (AppLifecycleListener item : mListenerList) {
            if (item != null) {
                item.onLifecycleChanged(isBackground);
            }
        }
    }

    /**
     * An Activity or the Application itself resolves directly, any other ContextWrapper recurses
     * on its application context, and any other context type yields null.
     */
    private Application getApplication(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).getApplication();
        } else if (context instanceof Application) {
            return (Application) context;
        } else if (context instanceof ContextWrapper) {
            return getApplication(context.getApplicationContext());
        }
        return null;
    }

    private ActivityStack() {
    }


    private volatile static ActivityStack mInstance;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully
     * constructed instance.
     */
    public static ActivityStack getInstance() {
        if (mInstance == null) {
            synchronized (ActivityStack.class) {
                if (mInstance == null) {
                    mInstance = new ActivityStack();
                }
            }
        }
        return mInstance;
    }

    public void addListener(AppLifecycleListener listener) {
        if (listener != null) {
            mListenerList.add(listener);
        }
    }

    /**
     * Answers for the whole process rather than the given activity: true when any running process
     * with foreground importance has the same name as the activity's application process. A null
     * process list is logged and counted as background.
     */
    public boolean isRunningForeground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        if (appProcessInfos == null) {
            Log.w(TAG, "getRunningAppProcesses return null!");
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(activity.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called from AppLifecycleManager on every listener add; the mInit guard turns repeat calls
     * into no-ops.
     */
    void registerActivityLifecycleCallback(Context context) {
        if (context == null) return;
        if (mInit) return;
        mInit = true;
        Application application = getApplication(context);
        if (application == null) {
            return;
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Both transitions lock on the class object, the same lock getInstance uses, so
                // the flag check and its update happen as one step.
                synchronized (ActivityStack.class) {
                    if (mBackground) {
                        //后台转到前台
                        mBackground = false;
                        dispatchLifecycleChangedEvent(false);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (ActivityStack.class) {
                    // When one of the app's screens stops while another is already resumed, the
                    // process is still foreground, so moving between the app's own activities
                    // reports no background event.
                    if (!mBackground && !isRunningForeground(activity)) {
                        //前台转到后台
                        mBackground = true;
                        dispatchLifecycleChangedEvent(true);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public void removeListener(AppLifecycleListener listener) {
        if (listener != null) {
            mListenerList.remove(listener);
        }
    }

    /**
     * AppLifecycleManager creates one implementation per plugin registry.
     */
    public interface AppLifecycleListener {
        /**
         * @param isBackground 从前台到后台变化时传入true，从后台到前台变化时传入false
         */
        void onLifecycleChanged(boolean isBackground);
    }
}

/*
 * Shows snackbars for the app UI: showSnackBar picks a parent view, resolves the text, moves to
 * the main thread if needed, and hands off to displaySnackBar, which normalizes the duration,
 * builds or reuses a bar through createSnackBar or createStyledSnackBar, shows it and records it.
 * Two static fields carry state between calls: currentSnackBar points weakly at the latest
 * displayed bar, and snackBarQueue keeps at most one tagged bar per activity. A shared
 * dismissRunnable, posted with a delay on the parent's handler, closes the current bar one second
 * after its duration if it is still showing.
 */
package com.bytedance.ep.uikit.base.toast;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.ep.res.ColorRes2;
import com.bytedance.ep.res.IconResIds;
import com.bytedance.ep.res.ViewIds;
import com.bytedance.ep.uikit.base.slide.ActivityTracker;
import com.bytedance.ep.utils.ActivityStackManager;
import com.bytedance.ep.utils.AppUtils;
import com.bytedance.ep.utils.ContextSupplier;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class SnackBarHelper {

    // 当前展示的SnackBar
    static WeakReference<CommonSnackBar> currentSnackBar = null;
    // 按Activity记录展示过的SnackBar
    private static WeakContainer<CommonSnackBar> snackBarQueue = null;

    /**
     * Fallback dismissal posted by displaySnackBar with a delay of the bar's duration plus 1000
     * ms; because the instance is shared, removeCallbacks can cancel the previous posting before
     * each new one, so only the newest bar's timer stays pending on that handler.
     */
    private static final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Both null checks are needed: the field is null before the first display, and the
            // weak reference can be cleared by collection or by an earlier run of this runnable.
            if (currentSnackBar == null) {
                return;
            }
            final CommonSnackBar currentSnackBar = SnackBarHelper.currentSnackBar.get();
            if (currentSnackBar == null) {
                return;
            }
            // 如果SnackBar在展示中，就主动关闭
            if (currentSnackBar.isShown()) {
                currentSnackBar.dismiss();
            }
            // Clearing the reference means later create calls stop treating this bar as reusable
            // even if it stayed on screen.
            SnackBarHelper.currentSnackBar.clear();
        }
    };

    /**
     * Builds a bar whose styling is applied on a later main-loop pass; when the bar in
     * currentSnackBar is still showing the same text, that bar is returned with only its duration
     * updated, and none of the style arguments are applied to it.
     */
    public static CommonSnackBar createStyledSnackBar(View view, @NonNull CharSequence text,
                                                 long duration, int backgroundResId,
                                                 Drawable backgroundDrawable, int iconResId,
                                                 @ColorInt int textColor, int gravity,
                                                 int bottomMargin) {
        try {
            // 如果相同内容的SnackBar正在展示，只更新时长，不需要再走创建流程
            if (currentSnackBar != null && currentSnackBar.get() != null && currentSnackBar.get().isShown()) {
                if (text.equals(currentSnackBar.get().getText())) {
                    final CommonSnackBar s = currentSnackBar.get();
                    s.setDuration(duration);
                    return s;
                }
            }
        } catch (Exception e) {
            // A failure in the reuse check is handed to Logger.throwException in debug builds;
            // other builds only report its message and go on to create a new bar below.
            if (AppUtils.INSTANCE.isApkInDebug(ContextSupplier.applicationContext)) {
                Logger.throwException(e);
            } else {
                ExceptionMonitor.reportMessage(e.getMessage());
            }
        }

        final CommonSnackBar snackBar = CommonSnackBar.make(view, text, duration);
        final CommonSnackBar.SnackBarLayout snackBarLayout = snackBar.getView();

        // Styling is posted to the bar's own view, so it runs after displaySnackBar has called
        // show(); the margin step reads the view's layout params and casts them to
        // MarginLayoutParams.
        snackBarLayout.post(new Runnable() {
            @Override
            public void run() {
                snackBarLayout.setGravity(gravity);
                // backgroundResId and backgroundDrawable are applied independently; when both are
                // given the drawable wins because it is set second.
                if (backgroundResId > 0) {
                    snackBarLayout.setBackgroundResource(backgroundResId);
                }
                if (backgroundDrawable != null) {
                    snackBarLayout.setBackground(backgroundDrawable);
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) snackBarLayout.getLayoutParams();
                // Only the top margin is set, from half of bottomMargin plus a dimension resource;
                // for example bottomMargin 40 and a 24 px dimension give a 44 px top margin, while
                // left, right and bottom become 0.
                marginLayoutParams.setMargins(0, bottomMargin / 2 + snackBarLayout.getContext().getResources().getDimensionPixelSize(IconResIds.firstResourceId), 0, 0);
                snackBarLayout.setLayoutParams(marginLayoutParams);

                TextView textView = snackBarLayout.findViewById(ViewIds.snackBarText);
                // A textColor of 0, which showSnackBarDefault always passes, selects the default
                // text color resource instead.
                if (textColor != 0) {
                    textView.setTextColor(textColor);
                } else {
                    textView.setTextColor(snackBarLayout.getContext().getResources().getColor(ColorRes2.defaultTextColor));
                }

                if (iconResId > 0) {
                    ImageView imageView = snackBarLayout.findViewById(ViewIds.snackBarIcon);
                    imageView.setImageResource(iconResId);
                    // The icon view is shown only when a positive icon resource is given; 0 is
                    // View.VISIBLE.
                    UIUtils.setViewVisibility(imageView, 0);
                }
            }
        });

        return snackBar;

    }

    /**
     * Plain counterpart of createStyledSnackBar: the same reuse of a showing bar with equal text,
     * but styling is applied immediately and there is no text color or margin handling.
     */
    public static CommonSnackBar createSnackBar(View view, @NonNull CharSequence text, long duration, int backgroundResId, Drawable backgroundDrawable, int iconResId, int gravity) {
        try {
            if (currentSnackBar != null && currentSnackBar.get() != null && currentSnackBar.get().isShown()) {
                if (text.equals(currentSnackBar.get().getText())) {
                    final CommonSnackBar s = currentSnackBar.get();
                    s.setDuration(duration);
                    return s;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (AppUtils.INSTANCE.isApkInDebug(ContextSupplier.applicationContext)) {
                Logger.throwException(e);
            } else {
                ExceptionMonitor.reportMessage(e.getMessage());
            }
        }
        final CommonSnackBar snackBar = CommonSnackBar.make(view, text, duration);
        final CommonSnackBar.SnackBarLayout snackBarLayout = snackBar.getView();
        snackBarLayout.setGravity(gravity);

        if (backgroundResId > 0) {
            snackBarLayout.setBackgroundResource(backgroundResId);
        }

        if (backgroundDrawable != null) {
            snackBarLayout.setBackground(backgroundDrawable);
        }

        if (iconResId > 0) {
            ImageView imageView = snackBarLayout.findViewById(ViewIds.snackBarIcon);
            imageView.setImageResource(iconResId);
            UIUtils.setViewVisibility(imageView, 0);
        }

        return snackBar;
    }

    /**
     * Chooses the view the bar is attached to. A null view falls back to the top activity's decor
     * view; a CoordinatorLayout or the content FrameLayout is used as given; otherwise the root is
     * searched first for the snackbar container, then for the content FrameLayout, and if neither
     * fits the starting view is returned. Returns null only when there is no view and no valid top
     * activity.
     */
    private static View findSnackBarParent(View view) {
        if (view == null) {
            Activity activity = ActivityStackManager.getValidTopActivity();
            if (activity != null) {
                view = activity.getWindow().getDecorView();
            }
        }
        if (view == null) {
            return null;
        }
        if (view instanceof CoordinatorLayout) {
            return view;
        }
        if (view.getId() == android.R.id.content && view instanceof FrameLayout) {
            return view;
        }

        View parentView = view;
        View rootView = parentView.getRootView();
        if (rootView != null) {
            View temp;
            final View cpView = rootView.findViewById(ViewIds.snackBarContainer);
            if (cpView instanceof CoordinatorLayout) {
                // bringToFront changes the view hierarchy, so off the main thread it is posted to
                // the container instead of run directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    cpView.bringToFront();
                } else {
                    cpView.post(new Runnable() {
                        @Override
                        public void run() {
                            cpView.bringToFront();
                        }
                    });
                }
                temp = cpView;
            } else {
                temp = rootView.findViewById(android.R.id.content);
                // Only a FrameLayout content view is accepted; anything else leaves parentView as
                // the starting view.
                if (!(temp instanceof FrameLayout)) {
                    temp = null;
                }
            }
            if (temp != null) {
                parentView = temp;
            }
        }
        return parentView;
    }

    /**
     * Records a bar for its activity, keeping only the newest per activity: the bar's view is
     * tagged with the activity's hash code, any earlier entry with the same tag and any null entry
     * are removed, and the new bar is added. Bars whose context resolves to no activity are not
     * recorded.
     */
    private static void enqueueSnackBar(CommonSnackBar snackBar) {
        if (snackBar == null) {
            return;
        }

        Activity activity = ActivityTracker.INSTANCE.findActivity(snackBar.getView().getContext());
        if (activity == null) {
            return;
        }

        // The hash code serves as the activity key; setting it as the tag replaces any tag the
        // view already had.
        final int hashCode = activity.hashCode();
        snackBar.getView().setTag(hashCode);
        if (snackBarQueue == null) {
            snackBarQueue = new WeakContainer<>();
        }
        // 同一个Activity只保留最新的SnackBar
        for (Iterator<CommonSnackBar> iterator = snackBarQueue.iterator(); iterator.hasNext(); ) {
            CommonSnackBar currentSnackBar = iterator.next();
            if (currentSnackBar == null) {
                iterator.remove();
            } else {
                Object tag = currentSnackBar.getView().getTag();
                // Entries whose tag is not an Integer are left in the container.
                if (tag instanceof Integer) {
                    if (hashCode == (int) tag) {
                        iterator.remove();
                    }
                }
            }
        }
        snackBarQueue.add(snackBar);
    }


    // 实际显示
    private static void displaySnackBar(View parent, long duration, int backgroundResId, Drawable backgroundDrawable,
                                        int iconResId, @ColorInt int textColor, int gravity,
                                        boolean isBackgroundSet, int bottomMargin, CharSequence text) {
        // Durations of 0 or below become 2000 ms and the special value 1 becomes 5000 ms; for
        // example -2 gives 2000, 1 gives 5000 and 3000 stays 3000.
        long localDuration = duration;
        // 时长无效时默认显示2s
        if (duration == 0L || duration == -2L || duration <= 0) {
            localDuration = 2000L;
        }

        if (localDuration == 1L) {
            localDuration = 5000L;
        }

        CommonSnackBar snackBar;
        // isBackgroundSet picks the path: false uses createSnackBar and ignores textColor and
        // bottomMargin, true uses createStyledSnackBar.
        if (!isBackgroundSet) {
            snackBar = createSnackBar(parent, text, localDuration, backgroundResId, backgroundDrawable,
                    iconResId, gravity);
        } else {
            snackBar = createStyledSnackBar(parent, text, localDuration, backgroundResId,
                    backgroundDrawable, iconResId, textColor, gravity, bottomMargin);
        }

        // A reused bar is shown again and re-enqueued, which replaces its own entry for the same
        // activity.
        snackBar.show();
        // 进队
        enqueueSnackBar(snackBar);

        // The record is updated after show(), so the reuse check in the create methods sees this
        // bar on the next call.
        currentSnackBar = new WeakReference<>(snackBar);
        // A parent that is not attached to a window has no handler, and then no fallback dismissal
        // is scheduled.
        final Handler handler = parent.getHandler();
        if (handler != null) {
            // 超时后兜底关闭
            handler.removeCallbacks(dismissRunnable);
            // Example: a 3000 ms bar is closed 4000 ms after display if it is still showing.
            handler.postDelayed(dismissRunnable, localDuration + 1000L);
        }

    }


    /**
     * Entry point; returns whether a bar was shown or scheduled. Returns false when no parent is
     * found, the resolved text is empty, or display throws in a non-debug build. Called off the
     * main thread, it re-posts itself to the parent and returns true before the text is checked.
     */
    @UiThread
    public static boolean showSnackBar(View view, int resId, CharSequence text, long duration,
                                       int backgroundResId, Drawable backgroundDrawable,
                                       int iconResId, @ColorInt int textColor, int gravity,
                                       boolean isBackgroundSet, int bottomMargin) {
        final View parent = findSnackBarParent(view);

        // 找不到可用的父View时直接返回
        if (parent == null) {
            return false;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    // The re-posted call passes the resolved parent, which findSnackBarParent
                    // returns unchanged when it is a CoordinatorLayout or the content FrameLayout.
                    showSnackBar(parent, resId, text, duration, backgroundResId, backgroundDrawable,
                            iconResId, textColor, gravity, isBackgroundSet, bottomMargin);
                }
            });
            return true;
        }

        CharSequence tmpText = text;
        // A positive resId overrides any text passed in.
        if (resId > 0) {
            // 优先使用资源文本
            tmpText = parent.getResources().getString(resId);
        }

        if (TextUtils.isEmpty(tmpText)) {
            return false;
        }

        // Debug builds call displaySnackBar without a try block, so failures reach the caller;
        // other builds catch every Throwable, report it and return false.
        if (AppUtils.INSTANCE.isApkInDebug(ContextSupplier.applicationContext)) {
            displaySnackBar(parent, duration, backgroundResId, backgroundDrawable, iconResId,
                    textColor, gravity, isBackgroundSet, bottomMargin, tmpText);

        } else {
            try {
                displaySnackBar(parent, duration, backgroundResId, backgroundDrawable, iconResId,
                        textColor, gravity, isBackgroundSet, bottomMargin, tmpText);
            } catch (Throwable throwable) {
                if (AppUtils.INSTANCE.isApkInDebug(ContextSupplier.applicationContext)) {
                    Logger.throwException(throwable);
                } else {
                    ExceptionMonitor.reportException(throwable);
                }
                return false;
            }

        }

        return true;
    }

    /**
     * Same as showSnackBar with textColor fixed at 0, which the styled path turns into the default
     * text color resource.
     */
    @UiThread
    public static boolean showSnackBarDefault(View view, int resId, CharSequence text, long duration,
                                              int backgroundResId, Drawable backgroundDrawable,
                                              int iconResId, int gravity, boolean isBackgroundSet,
                                              int bottomMargin) {
        return showSnackBar(view, resId, text, duration, backgroundResId, backgroundDrawable, iconResId
                , 0, gravity, isBackgroundSet, bottomMargin);
    }
}

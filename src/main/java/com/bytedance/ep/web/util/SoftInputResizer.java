/*
 * Shrinks a content view's height to the visible window area while the soft keyboard is up, and
 * restores it afterwards. A global layout listener compares the window's visible frame against the
 * root view height on each layout pass. The listener keeps the instance alive, since assistView
 * discards the reference, and no code here unregisters it.
 */
package com.bytedance.ep.web.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

/**
 * 处理软键盘遮挡输入框的时候布局 resize 的逻辑
 */
public class SoftInputResizer {

    private int originalHeight;//content原始高度
    private int lastVisibleHeight;//可见部分的高度
    private View contentView;
    private ViewGroup.LayoutParams contentLayoutParams;
    private boolean firstLayout = true;

    /**
     * Bottom of the decor view's visible frame seen on the previous pass; 0 means not yet
     * recorded.
     */
    private int lastBottom = 0;

    /**
     * With no view given, the first child of android.R.id.content is resized.
     */
    private SoftInputResizer(final Activity activity, final View view) {
        if (view == null) {
            contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        } else {
            contentView = view;
        }

        // A change in the visible bottom after the first pass resets the height to MATCH_PARENT
        // and skips resizing, so the next pass records a fresh originalHeight before resizeContent
        // runs.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect decorRect = new Rect();
                //获取根部局的可见区域
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorRect);
                // 可见区域底部变化时，恢复内容高度，并在下一次布局时重新记录原始高度
                if (lastBottom != decorRect.bottom) {
                    if (lastBottom != 0) {
                        contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        contentView.requestLayout();

                        lastBottom = decorRect.bottom;
                        firstLayout = true;
                        return;
                    } else {
                        // 记录初始的底部位置
                        lastBottom = decorRect.bottom;
                    }
                }
                if (firstLayout) {
                    // 记录内容原始高度
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                resizeContent(activity);
            }
        });
        // Shared with the listener, which writes its height; it must be set before the first
        // layout callback uses it.
        contentLayoutParams = contentView.getLayoutParams();
    }

    /**
     * 为 activity 内容添加 resize 逻辑
     *
     * @param activity 须进行 resize 操作的 activity
     */
    public static void assistActivity(Activity activity) {
        assistView(activity, null);
    }

    /**
     * 为指定特定 view 添加 resize 逻辑，一般作为内容的一级 view 添加，比如 root view
     *
     * @param view 须进行 resize 操作的 view 内容的一级 view.
     */
    public static void assistView(Activity activity, @Nullable View view) {
        // The new instance is retained only through the layout listener it registers.
        new SoftInputResizer(activity, view);
    }

    //获取可见布局的高度
    private int computeVisibleHeight(Activity activity) {
        Rect r = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        int fullScreenTop = r.top;
        Rect contentRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(contentRect);
        int visibleHeight = contentRect.bottom - contentRect.top;
        // Visible height plus the decor frame's top; e.g. a frame from top 60 to bottom 1200 gives
        // 1140 + 60 = 1200.
        return visibleHeight + fullScreenTop;
    }

    //重置内容高度
    private void resizeContent(Activity activity) {
        int visibleHeight = computeVisibleHeight(activity);
        // Repeated passes with an unchanged visible height do nothing; lastVisibleHeight starts at
        // 0, so the first pass always resizes.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }

        int heightDifference = contentView.getRootView().getHeight() - visibleHeight;
        // Example: root 2000 and visible 1100 give a difference of 900, above 2000 / 4 = 500, so
        // height becomes 1100; visible 1950 gives 50, so originalHeight is restored.
        boolean isKeyboardShown = heightDifference > contentView.getRootView().getHeight() / 4;
        //如果高度差值大于根布局的四分之一的话说明有软键盘存在
        if (isKeyboardShown) {
            //总布局高度减去高度差，剩下的不包括键盘的高度
            contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference;
        } else {
            // keyboard probably just became hidden
            contentLayoutParams.height = originalHeight;
        }

        contentView.requestLayout();//重新请求布局
        this.lastVisibleHeight = visibleHeight;
    }
}

/*
 * Each group pairs a styleable int[] with the indexes of its attributes. The array is what
 * obtainStyledAttributes takes, and each int indexes the TypedArray it returns. The groups cover
 * the title bar, loading state, loading view, rounded child and progress bar.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** Styleable attributes of the shared UI kit's views. */
public final class RoundChildAttrs {
    /**
     * An index only makes sense against its own array. For example, getString(title) must be
     * called on a TypedArray obtained with TitleBarStyleable.
     */
    public static final int[] TitleBarStyleable = R.styleable.ShellTitleBar;
    public static final int title = R.styleable.ShellTitleBar_shellTitle;
    public static final int titleSize = R.styleable.ShellTitleBar_shellTitleSize;
    public static final int showDivider = R.styleable.ShellTitleBar_shellShowDivider;
    public static final int leftIcon1 = R.styleable.ShellTitleBar_shellLeftIcon1;
    public static final int leftIcon2 = R.styleable.ShellTitleBar_shellLeftIcon2;
    public static final int rightIcon1 = R.styleable.ShellTitleBar_shellRightIcon1;
    public static final int rightIcon2 = R.styleable.ShellTitleBar_shellRightIcon2;

    public static final int[] loading_state_layout = R.styleable.ShellLoadingState;
    public static final int loading_state_layout_tipsTextSize = R.styleable.ShellLoadingState_shellTipsTextSize;
    public static final int loading_state_layout_tipsTextColor = R.styleable.ShellLoadingState_shellTipsTextColor;

    /**
     * The loading view has a single attribute, its loading title.
     */
    public static final int[] LoadingViewStyleable = R.styleable.ShellLoadingView;
    public static final int loadingTitle = R.styleable.ShellLoadingView_shellLoadingTitle;

    /**
     * Despite its generic name, attrs holds the rounded-child array. Its indexes are the radius,
     * margin and overlay entries below.
     */
    public static final int[] attrs = R.styleable.ShellRoundChild;
    public static final int roundType = R.styleable.ShellRoundChild_shellRoundType;
    public static final int roundRadius = R.styleable.ShellRoundChild_shellRoundRadius;
    public static final int leftTopRadius = R.styleable.ShellRoundChild_shellLeftTopRadius;
    public static final int rightTopRadius = R.styleable.ShellRoundChild_shellRightTopRadius;
    public static final int leftBottomRadius = R.styleable.ShellRoundChild_shellLeftBottomRadius;
    public static final int rightBottomRadius = R.styleable.ShellRoundChild_shellRightBottomRadius;
    /**
     * A common roundMargin sits beside the four per-side margins.
     */
    public static final int roundMargin = R.styleable.ShellRoundChild_shellRoundMargin;
    public static final int marginLeft = R.styleable.ShellRoundChild_shellMarginLeft;
    public static final int marginTop = R.styleable.ShellRoundChild_shellMarginTop;
    public static final int marginRight = R.styleable.ShellRoundChild_shellMarginRight;
    public static final int marginBottom = R.styleable.ShellRoundChild_shellMarginBottom;
    public static final int overlayColor = R.styleable.ShellRoundChild_shellOverlayColor;

    public static final int[] progressBarAttrs = R.styleable.ShellProgressBar;
    public static final int progressBarNormalColor = R.styleable.ShellProgressBar_shellProgressNormalColor;
    public static final int progressBarProgressColor = R.styleable.ShellProgressBar_shellProgressColor;

    /**
     * Private so that the class serves only as a constant holder.
     */
    private RoundChildAttrs() {
    }
}

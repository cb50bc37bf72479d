/*
 * Tab title for a pager indicator: a single-line TextView, cut with an ellipsis at the end, that
 * changes its text color, weight and right-hand compound drawable when selected or deselected.
 * Colors and drawable resource ids are plain fields filled in through the setters, and they must
 * be set before the indicator first calls onSelected or onDeselected. The getContent methods
 * return the box of the centered text, not the whole view, so the indicator can fit itself to the
 * title text.
 */
package com.bytedance.ep.m_chooser.impl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.ep.uikit.pagerindicator.PagerTitle;

@SuppressLint("AppCompatCustomView")
public class PagerTitleTextView extends TextView implements PagerTitle {

    private Context context;

    protected int normalColor;
    protected int selectedColor;
    protected int enabledDrawable;
    protected int disabledDrawable;

    public PagerTitleTextView(Context context) {
        super(context, null);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        int padding = 0;
        setPadding(padding, padding, padding, padding);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // no need
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // no need
    }

    /**
     * Shows the disabled drawable on the right, the normal color and regular weight. The drawable
     * is loaded from its resource id on every call.
     */
    @Override
    public void onDeselected(int index, int totalCount) {
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(disabledDrawable), null);
        setTextColor(normalColor);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Mirrors onDeselected with the enabled drawable, the selected color and bold weight.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(enabledDrawable), null);
        setTextColor(selectedColor);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public int getContentBottom() {
        // Text height is the font's bottom minus its top, centered vertically. For a view 48 high
        // and text 20 high this gives 48/2 + 10 = 34.
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    @Override
    public int getContentLeft() {
        // Measures the full text and centers it horizontally in parent coordinates. With getLeft
        // 100, width 80 and text 40 wide, this returns 120 and getContentRight returns 160.
        // Ellipsized text is still measured at its full length.
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        // Same centering as getContentBottom: a view 48 high with text 20 high gives 14.
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setDisableDrawable(int disabledDrawable) {
        this.disabledDrawable = disabledDrawable;
    }

    public void setEnableDrawable(int enabledDrawable) {
        this.enabledDrawable = enabledDrawable;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}

/*
 * Builds a BaseDialog around one base layout that the constructor inflates, while also measuring
 * the screen. Text setters write straight into that layout; listener and cancel setters store
 * fields. build attaches the layout and those fields to a new dialog whose width is the screen
 * width minus a horizontal margin on each side. The cancel flags and the dialog listeners are read
 * only in build, whereas button listeners are read when a button is clicked. Each of the left,
 * right and neutral buttons runs its stored listener, if any, and then dismisses the dialog.
 */
package com.bytedance.ep.basebusiness.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.q;
import com.bytedance.ep.basebusiness.uikit.utils.TextGravityHelper;
import com.bytedance.ep.foundation.DebugSettings;
import com.bytedance.ep.foundation.DimenResources;
import com.bytedance.ep.foundation.IdResources;
import com.bytedance.ep.foundation.LayoutRes2;
import com.bytedance.ep.eyeprotection.EyeProtectionManager;
import com.bytedance.ep.uikit.base.dialog.BaseDialog;
import com.bytedance.ep.uikit.widget.ClickSpanMovementMethod;

public class UIBaseDialogBuilder {
    private Context context;
    private View contentView;
    /**
     * Holds the dialog from the latest build; the button handlers dismiss whatever this field
     * holds at click time.
     */
    private BaseDialog dialog;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener neutralClickListener;
    /**
     * Both cancel flags default to true until their setters change them.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private TextView leftButton;
    private TextView rightButton;
    private View divider;
    private WindowManager windowManager;
    /**
     * Stays 0 when no WindowManager is available.
     */
    private int screenWidth;
    private int dialogWidth;

    public UIBaseDialogBuilder(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated without a parent; the dialog adopts it as content in build.
            contentView = inflater.inflate(LayoutRes2.dialog_base, null);
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        // Example: a 1080 px screen with a 48 px margin gives 1080 - 2 * 48 = 984 px.
        dialogWidth = (int) (screenWidth - 2 * context.getResources().getDimension(DimenResources.dialog_horizontal_margin));
        // The buttons are cached for the text setters, and these lookups need contentView to have
        // been inflated.
        leftButton = contentView.findViewById(IdResources.left_button);
        rightButton = contentView.findViewById(IdResources.right_button);
        divider = contentView.findViewById(IdResources.divider);
    }

    private void applyTextStyle(TextView textView) {
        // build calls this on the content text after all setters have run.
        TextGravityHelper.INSTANCE.applyGravityByLineCount(textView);
    }

    public UIBaseDialogBuilder setContentHeight(int height) {
        // Assumes the content text sits inside a FrameLayout; any other parent makes this cast
        // fail.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.findViewById(IdResources.content_text).getLayoutParams();
        params.height = height;
        contentView.findViewById(IdResources.content_text).setLayoutParams(params);
        return this;
    }

    public BaseDialog build() {
        int theme = DebugSettings.base_dialog_theme;
        dialog = new BaseDialog(context, theme);
        // Cancel flags and the three dialog listeners are copied now, so later calls to those
        // setters do not reach this dialog.
        dialog.setCancelable(cancelable);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnShowListener(showListener);
        // The left and right handlers dismiss in both branches, and the listener runs first, while
        // the dialog is still showing.
        contentView.findViewById(IdResources.left_button)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (leftClickListener != null) {
                                    leftClickListener.onClick(v);
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
        contentView.findViewById(IdResources.right_button)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (rightClickListener != null) {
                                    rightClickListener.onClick(v);
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
        // Same as the other two buttons: the optional listener runs first, then the dialog closes.
        contentView.findViewById(IdResources.neutral_button)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (neutralClickListener != null) {
                                    neutralClickListener.onClick(v);
                                }
                                dialog.dismiss();
                            }
                        });

        // Only the width is forced; the height stays as the theme and layout set it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp;
        if (window != null) {
            wlp = window.getAttributes();
            wlp.width = dialogWidth;
            window.setAttributes(wlp);
        }

        // EyeProtectionManager receives the dialog at build time, before the caller shows it.
        EyeProtectionManager.INSTANCE.onDialogShown(dialog);

        applyTextStyle((TextView) contentView.findViewById(IdResources.content_text));

        return dialog;
    }

    /**
     * Clears the paint's underline flag whenever this span draws.
     */
    private class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Acts only on text already set, and only if it is Spannable; plain String text is left
     * unchanged. It also installs LinkMovementMethod, replacing any ClickSpanMovementMethod set by
     * setMessage.
     */
    public void disableUnderline() {
        TextView content = contentView.findViewById(IdResources.content_text);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = content.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) content.getText();
            // Covers the whole text; inclusive-exclusive means text inserted at the start is
            // covered and text appended at the end is not.
            spannable.setSpan(new NoUnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public UIBaseDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * Read by build for back-key cancel.
     */
    public UIBaseDialogBuilder setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public UIBaseDialogBuilder setMessage(CharSequence message) {
        // Replaces the title padding with a zero-horizontal variant: setTitle then setMessage
        // drops the title's horizontal padding, while setMessage then setTitle replaces the
        // with-message bottom padding.
        contentView.findViewById(IdResources.title_text)
                .setPadding(0, (int) context.getResources().getDimension(DimenResources.title_padding_top), 0, (int) context.getResources().getDimension(DimenResources.title_padding_bottom_with_message));
        contentView.findViewById(IdResources.content_container).setVisibility(View.VISIBLE);
        TextView textView = contentView.findViewById(IdResources.content_text);
        textView.setText(message);
        // Only Spannable messages get ClickSpanMovementMethod, so their clickable spans respond to
        // taps.
        if (message instanceof Spannable) {
            textView.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }

        return this;
    }

    public UIBaseDialogBuilder setMessageWithGravity(CharSequence message, int gravity) {
        TextView textView = contentView.findViewById(IdResources.content_text);
        textView.setGravity(gravity);
        if (message instanceof Spannable) {
            textView.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }
        // setMessage repeats the Spannable check and then applies text, padding and visibility.
        return setMessage(message);
    }

    //Content scroll
    public UIBaseDialogBuilder setScrollableMessage(CharSequence msg, int gravity) {
        // The message and container visibility must be in place before the scroll setup below.
        setMessageWithGravity(msg, gravity);
        FrameLayout contentContainer = contentView.findViewById(IdResources.content_container);
        TextView content = contentView.findViewById(IdResources.content_text);
        View scrollIndicator = contentView.findViewById(IdResources.scroll_indicator);
        // Horizontal padding moves onto the container, and the text's own padding is cleared
        // below.
        contentContainer.setPadding((int) q.b(context, 24f),
                0, (int) q.b(context, 24f), 0);
        // canScrollVertically(1) tests for more text below, so the indicator shows until the
        // bottom is reached; View.setOnScrollChangeListener needs API level 23.
        content.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.canScrollVertically(1)) {
                scrollIndicator.setVisibility(View.VISIBLE);
            } else {
                scrollIndicator.setVisibility(View.GONE);
            }
        });
        content.setPadding(0, 0, 0, 0);
        // A one-time check now; it can only show the indicator, and the listener handles every
        // later change.
        if (content.canScrollVertically(1)) {
            scrollIndicator.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public UIBaseDialogBuilder setRightButtonText(String text) {
        // Applied to the cached button at once, so this may be called before or after build.
        rightButton.setText(text);

        return this;
    }

    public UIBaseDialogBuilder setRightButtonListener(View.OnClickListener listener) {
        // Read by the right button's handler at click time, so setting it after build still takes
        // effect.
        rightClickListener = listener;

        return this;
    }

    public UIBaseDialogBuilder setLeftButtonListener(View.OnClickListener listener) {
        leftClickListener = listener;
        return this;
    }

    public UIBaseDialogBuilder setLeftButtonText(String text) {
        leftButton.setText(text);
        return this;
    }

    public UIBaseDialogBuilder setTitle(String title) {
        // Horizontal padding uses getDimensionPixelSize, which rounds, while the vertical values
        // come from getDimension truncated by the cast.
        int paddingHorizontal = contentView.getContext().getResources().getDimensionPixelSize(DimenResources.title_padding_horizontal);
        TextView titleView = ((TextView) contentView.findViewById(IdResources.title_text));
        titleView.setPadding(paddingHorizontal, (int) context.getResources().getDimension(DimenResources.title_padding_top),
                paddingHorizontal, (int) context.getResources().getDimension(DimenResources.title_padding_bottom));
        // No extra spacing, and a 1.2 line-height multiplier.
        titleView.setLineSpacing(0.f, 1.2f);
        titleView.setText(title);
        return this;
    }
}

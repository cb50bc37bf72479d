/*
 * A ProgressDialog that sets its own save-progress layout in onCreate and shows a progress bar, a
 * whole-number percent label, a message and an optional cancel icon. Views are looked up only in
 * initView, so setProgress, reset and dismissDelayed need the dialog to have been created first.
 * The cancel listener can be set before or after creation because it is stored and reapplied.
 * dismiss does nothing while the owning Activity is finishing or destroyed; otherwise it runs
 * dismissCallback and then closes.
 */
package com.bytedance.ep.basebusiness.uikit.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ep.foundation.DebugSettings;
import com.bytedance.ep.foundation.IdResources;
import com.bytedance.ep.foundation.LayoutRes2;
import com.bytedance.ep.resources.ErrorStrings;
import com.bytedance.ep.uikit.base.SaveProgressBar;

public class SaveProgressDialog extends ProgressDialog {
    /**
     * Assigned only by the one-argument constructor, so with the themed constructor it stays null
     * and dismiss skips the Activity check.
     */
    private Context context;
    private TextView percentText;
    private TextView messageText;
    private ImageView cancelIcon;
    private SaveProgressBar progressBar;

    private View.OnClickListener cancelClickListener;
    private View.OnClickListener dismissCallback;

    /**
     * String resource ids: initView applies messageRes, and reset applies resetTextRes.
     */
    private int resetTextRes = ErrorStrings.progress_reset_message;
    private int messageRes = ErrorStrings.progress_message;
    private boolean showCancel = true;

    /**
     * Applied last in initView, so it decides both back-key cancel and outside-touch cancel,
     * replacing the false values set just before.
     */
    private boolean cancelableOnTouch = true;

    public SaveProgressDialog(Context context) {
        this(context, DebugSettings.progress_dialog_theme);
        this.context = context;
    }

    public SaveProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private void initView() {
        setContentView(LayoutRes2.dialog_save_progress);

        Window window = getWindow();
        WindowManager.LayoutParams wlp;
        if (window != null) {
            wlp = window.getAttributes();
            // Wrap content so the layout decides the dialog size rather than the theme's default
            // width.
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            percentText = findViewById(IdResources.progress_percent);
            messageText = findViewById(IdResources.progress_message);
            messageText.setText(messageRes);
            cancelIcon = findViewById(IdResources.cancel_icon);
            cancelIcon.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            // Reapplies whatever setCancelClickListener stored before creation, which may be null.
            cancelIcon.setOnClickListener(cancelClickListener);
            ImageView cancelIconSuccess = findViewById(IdResources.success_icon);
            LottieAnimationView lottieIcon = findViewById(IdResources.lottie_icon);
            progressBar = findViewById(IdResources.save_progress_bar);
        }

        setCancelable(cancelableOnTouch);
        setCanceledOnTouchOutside(cancelableOnTouch);
    }

    public void dismissLater() {
        // Fixed one-second delay, in milliseconds.
        dismissDelayed(1000);
    }

    public void dismissDelayed(long delay) {
        // Posting through messageText runs the task on that view's UI thread after delay
        // milliseconds, so messageText must already exist.
        messageText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the bar's animation before the window closes.
                progressBar.cancelAnimation();
                try {
                    // Any exception from dismiss is caught and printed, so the posted task cannot
                    // break the message loop.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    @Override
    public void dismiss() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed()) {
                return;
            }
        }

        if (dismissCallback != null) {
            // The callback receives cancelIcon as its View, which is null if onCreate never ran.
            dismissCallback.onClick(cancelIcon);
        }

        super.dismiss();
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
        // Before onCreate the icon does not exist; initView then picks up the stored listener.
        if (cancelIcon != null) {
            cancelIcon.setOnClickListener(listener);
        }
    }


    public void setProgress(float progress) {
        progressBar.setProgress(progress);
        // The cast truncates, so 42.9 shows as 42%.
        percentText.setText((int) progress + "%");
    }

    /**
     * Hides the cancel icon, returns the bar and label to zero and switches the message to
     * resetTextRes; the views must already be bound.
     */
    public void reset() {
        cancelIcon.setVisibility(View.GONE);
        percentText.setText("0%");
        progressBar.setProgress(0f);
        messageText.setText(resetTextRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so this layout is the one set last.
        initView();
    }
}

/*
 * Loading dialog that builds its Lottie view in onCreate and starts the animation from safeShow.
 * The view exists only after onCreate, which the first show triggers, so playAnimation has to
 * follow show.
 */
package com.bytedance.ep.uikit.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ep.res.LayoutIds;
import com.bytedance.ep.res.StyleResIds;
import com.bytedance.ep.res.ViewIds;
import com.bytedance.ep.uikit.base.dialog.BaseDialog;

/**
 * Loading dialog that plays a Lottie animation
 */
public class LottieLoadingDialog extends BaseDialog {

  private static String defaultAnimationFile = "uikit_anim_loading_dark.json";

  private String animationFile = null;
  private LottieAnimationView animationView;
  /**
   * Kept so safeShow can check whether a host activity is finishing or destroyed.
   */
  private Context context;

  public LottieLoadingDialog(Context context) {
    this(context, StyleResIds.secondResourceId);
  }

  public LottieLoadingDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
  }

  private void setupViews() {
    setContentView(LayoutIds.loadingDialog);
    animationView = findViewById(ViewIds.loadingAnimation);

    if (animationFile != null) {
      animationView.setAnimation(animationFile);
    }

    if (defaultAnimationFile != null) {
      animationView.setAnimation(defaultAnimationFile);
    } else {
      animationView.setAnimation("uikit_anim_loading_dark.json");
    }

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams lpWindow = window.getAttributes();

      // Sizes the dialog to its content and turns off dismissal by tapping outside.
      lpWindow.width = WindowManager.LayoutParams.WRAP_CONTENT;
      lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;

      window.setAttributes(lpWindow);

      this.setCanceledOnTouchOutside(false);
    }
  }

  /**
   * Shows nothing when the context is an Activity that is finishing or destroyed. A non-Activity
   * context always shows.
   */
  public void safeShow() {
    if (this.context instanceof Activity
        && (((Activity) this.context).isFinishing()
        || ((Activity) this.context).isDestroyed())) {
      return;
    }
    show();
    // animationView is assigned in onCreate, which show runs on first use, so this call must come
    // after show.
    animationView.playAnimation();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();
  }
}

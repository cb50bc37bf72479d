/*
 * Dialog showing a single text message, sized to its content. The message can be set before or
 * after the view is created.
 */
package com.bytedance.ep.uikit.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.ep.res.LayoutIds;
import com.bytedance.ep.res.StyleResIds;
import com.bytedance.ep.res.ViewIds;
import com.bytedance.ep.uikit.base.dialog.BaseDialog;

public class MessageDialog extends BaseDialog {

  private String message;
  private TextView messageView;

  public MessageDialog(Context context) {
    this(context, StyleResIds.secondResourceId);
  }

  public MessageDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  private void setupViews() {
    setContentView(LayoutIds.messageDialog);
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams lpWindow = window.getAttributes();

      lpWindow.width = WindowManager.LayoutParams.WRAP_CONTENT;
      lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;

      window.setAttributes(lpWindow);
    }

    messageView = findViewById(ViewIds.messageText);
    // Applies a message set before creation; a null message shows empty text.
    messageView.setText(message);
  }

  /**
   * Stores the text and updates the view if it already exists. Returns this for chaining.
   * setupViews applies the stored text when onCreate runs.
   */
  public MessageDialog setMessage(String message) {
    this.message = message;
    if (messageView != null) {
      messageView.setText(message);
    }
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();
  }
}

package com.drariza.scene.base.dialog;

import android.view.View;

/**
 * view弹窗
 */
public final class ViewDialog extends DialogAnimBase {
    
    private View titleView;
    private View contentView;
    
    /**
     * Static accessor to the private view fields; callers must pass a non-null dialog.
     */
    public static final View getTitleView(ViewDialog dialog) {
        return dialog.titleView;
    }
    
    public static final View getContentView(ViewDialog dialog) {
        return dialog.contentView;
    }
    
    /**
     * Passes null for both parent arguments; only subclasses or this package can create it.
     */
    protected ViewDialog() {
        super(null, null);
    }

}

/*
 * Builds a dialog from a title view and a content view, handing both to DialogAnimBase and also
 * keeping its own references. show() and hide() each wrap this dialog in a closure, give it to
 * AnimatorFactory.INSTANCE and start the animator that comes back.
 */
package com.drariza.scene.base.dialog;

import android.view.View;

import com.drariza.scene.base.widget.AnimatorFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * view弹窗
 */
public final class ViewDialog extends DialogAnimBase {
    
    private View titleView;
    private View contentView;
    
    public static final View getTitleView(ViewDialog dialog) {
        return dialog.titleView;
    }
    
    public static final View getContentView(ViewDialog dialog) {
        return dialog.contentView;
    }
    
    /**
     * Passes the title and content views on to the parent; only subclasses or this package can create it.
     */
    protected ViewDialog(View titleView, View contentView) {
        super(titleView, contentView);
        this.titleView = titleView;
        this.contentView = contentView;
    }

    @Override
    public void show() {
        AnimatorFactory.INSTANCE.create(new SceneDialogAnimControllerShowClosure(this)).start();
    }

    @Override
    public void hide(Function0<Unit> onEnd) {
        // onEnd is not run here; it goes into the hide closure along with this dialog.
        AnimatorFactory.INSTANCE.create(new SceneDialogAnimControllerHideClosure(this, onEnd)).start();
    }

}

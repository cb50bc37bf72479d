/*
 * A FrameLayout that carries a list of click listeners for other code in its package to fill and
 * read.
 */
package com.drariza.scene.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Layer over the classroom that holds floating views (dialogs); clicks on it go to its listeners
 * through ForwardingClickListener.
 */
public class FloatLayerView extends FrameLayout {
    private final ArrayList<View.OnClickListener> listeners = new ArrayList<>();

    public FloatLayerView(Context context) {
        super(context);
    }

    /**
     * Package-private and static, so only same-package code reaches the live list itself, not a
     * copy.
     */
    static ArrayList<View.OnClickListener> getListeners(FloatLayerView owner) {
        return owner.listeners;
    }
}

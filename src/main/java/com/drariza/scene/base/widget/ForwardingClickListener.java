/*
 * Forwards one click to every OnClickListener registered on its FloatLayerView owner, in list
 * order, passing along the clicked view.
 */
package com.drariza.scene.base.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class ForwardingClickListener implements View.OnClickListener {

    final FloatLayerView owner;

    @Override
    public final void onClick(View view) {
        // The loop runs over a copy, so listeners added or removed during a callback only take
        // effect on the next click.
        ArrayList tmp = new ArrayList<>();
        
        tmp.addAll(FloatLayerView.getListeners(owner));
        Iterator iterator = tmp.iterator();

        while (iterator.hasNext()) {
            View.OnClickListener listener = (View.OnClickListener) iterator.next();
            listener.onClick(view);
        }
    }

    ForwardingClickListener(FloatLayerView owner) {
        this.owner = owner;
    }
}

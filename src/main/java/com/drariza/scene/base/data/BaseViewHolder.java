/*
 * Base holder that subclasses extend by overriding bind. The adapter hands it the controllers map
 * before every bind, and getListener looks up entries by their class key.
 */
package com.drariza.scene.base.data;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Map;

/**
 * View holder of one kind of list item; the listeners its adapter was given are found by their
 * interface class.
 */
public class BaseViewHolder<T extends Payload> extends RecyclerView.ViewHolder {
    /**
     * Empty until the adapter sets it, so getListener returns null before the first bind.
     */
    private Map<Class<?>, Object> controllers = Collections.emptyMap();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    void setControllers(Map<Class<?>, Object> controllers) {
        this.controllers = controllers;
    }

    public void bind(T item) {
    }

    /**
     * The listener registered under that class, or null when the adapter has none.
     */
    public <L> L getListener(Class<L> clazz) {
        return clazz.cast(controllers.get(clazz));
    }
}

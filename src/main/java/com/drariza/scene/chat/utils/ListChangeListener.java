/*
 * Callback for list changes, each reported with int height values.
 */
package com.drariza.scene.chat.utils;

public interface ListChangeListener {
    void onRangeChanged(int fromHeight, int toHeight);
    void onItemInserted(int height);
    void onItemRemoved(int height);
}

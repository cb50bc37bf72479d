package com.drariza.scene.chat.utils;

/**
 * Position-based change notices for the chat list.
 */
public interface ListChangeListener {
    void onItemsInserted(int start, int count);
    void onItemRemoved(int position);
    void onItemChanged(int position);
}

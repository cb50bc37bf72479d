/*
 * Callback that is told, as a boolean, when visibility changes.
 */
package com.drariza.scene.chat.callback;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}

/*
 * Callback that is passed the input text's length when that text changes.
 */
package com.drariza.scene.chat.callback;

public interface InputTextListener {
    void onInputTextChange(int length);
}

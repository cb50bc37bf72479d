/*
 * Callback that receives the submitted text as a non-null String.
 */
package com.drariza.scene.chat.callback;

import org.jetbrains.annotations.NotNull;

public interface TextSubmitListener {
    void onTextSubmit(@NotNull String text);
}

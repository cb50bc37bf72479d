/*
 * Exposes the input text as MutableLiveData, so callers can both observe it and write to it.
 */
package com.drariza.scene.chat.provider;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public interface InputTextProvider {
    @NotNull
    MutableLiveData<String> getInputText();
}

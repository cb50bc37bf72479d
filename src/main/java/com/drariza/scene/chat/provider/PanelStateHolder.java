/*
 * Holds panel state: it is read as observable LiveData and changed through setPanelState.
 */
package com.drariza.scene.chat.provider;

import androidx.lifecycle.LiveData;

import com.edu.classroom.im.ui.half.framework.panel.PanelState;

import org.jetbrains.annotations.NotNull;

public interface PanelStateHolder {

    @NotNull
    LiveData<PanelState> getPanelState();

    void setPanelState(@NotNull PanelState state);
}

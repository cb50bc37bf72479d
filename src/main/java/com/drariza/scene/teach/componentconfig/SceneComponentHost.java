/*
 * Lets components reach the classroom fragment, the fragment and presenter for each integer
 * component id, the map of component definitions keyed by id, and the scene type, and switch
 * playback mode on or off.
 */
package com.drariza.scene.teach.componentconfig;

import com.drariza.scene.base.fragment.SceneComponentFragment;
import com.drariza.scene.teach.fragment.SceneClassroomFragment;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface SceneComponentHost {
    @NotNull
    SceneClassroomFragment getClassroomFragment();

    @NotNull
    SceneComponentFragment getComponentFragment(int compId);

    @NotNull
    Map<Integer, ComponentDef<?>> getComponents();

    @NotNull
    BlockConfig<?> getPresenter(int compId);

    int getSceneType();

    void setPlaybackMode(boolean playback);
}

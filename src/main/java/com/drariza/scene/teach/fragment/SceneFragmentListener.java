/*
 * Declares one no-argument callback, onFragmentReady, for implementers to react to.
 */
package com.drariza.scene.teach.fragment;

public interface SceneFragmentListener {
    void onFragmentReady();
}

/*
 * Single-method interface through which an activity takes enter and exit animation ids.
 */
package com.bytedance.ep.uikit.base;

/**
 * An activity whose overridePendingTransition is a no-op; ActivityTransitions applies its enter and
 * exit animations through applyPendingTransition instead.
 */
public interface ActivityHost {
    void applyPendingTransition(int enterAnim, int exitAnim);
}

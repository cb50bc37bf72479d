/*
 * Short alias for the module's toast layout resource id.
 */
package com.drariza.scene.base;

/**
 * Layout ids of the base module, read from R.
 */
public final class LayoutIds {
    public static final int common_toast_view = R.layout.common_toast_view;
}

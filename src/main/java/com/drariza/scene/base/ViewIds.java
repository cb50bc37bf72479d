/*
 * Short alias for the toast text view's resource id.
 */
package com.drariza.scene.base;

/**
 * View ids of the base layouts, read from R.
 */
public final class ViewIds {
    public static final int toast_text = R.id.toast_text;
}

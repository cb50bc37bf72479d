/*
 * Holds one layout resource id from this module's R class as a constant.
 */
package com.bytedance.ep.m_update;

public final class UpdateLayoutIds {
    public static final int layoutResId = R.layout.layout_update_dialog;
}

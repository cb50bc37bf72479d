/*
 * Holds one string resource id from this module's R class as a constant.
 */
package com.bytedance.ep.m_update;

public final class UpdateStringIds {
    public static final int stringResId = R.string.um_update_version;
}

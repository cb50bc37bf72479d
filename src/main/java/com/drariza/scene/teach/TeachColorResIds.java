/*
 * Holds int resource ids as constants: three fixed numbers and one copied from
 * R.color.status_bar_color.
 */
package com.drariza.scene.teach;

public final class TeachColorResIds {
    public static final int firstColorResId = 2131099939;
    public static final int secondColorResId = 2131100009;
    public static final int thirdColorResId = 2131100183;
    public static final int status_bar_color = R.color.status_bar_color;
}

/*
 * Re-exports six array resource ids used by the chooser. R here is this package's own class, so no
 * import is needed.
 */
package com.bytedance.ep.m_chooser;

/**
 * The chooser's string arrays.
 */
public final class ChooserArrays {
    public static final int imageTabHints = R.array.imageTabHints;
    public static final int imageTabTitles = R.array.imageTabTitles;
    public static final int tabHints = R.array.tabHints;
    public static final int tabTitles = R.array.tabTitles;
    public static final int videoTabHints = R.array.videoTabHints;
    public static final int videoTabTitles = R.array.videoTabTitles;

    private ChooserArrays() {
    }
}

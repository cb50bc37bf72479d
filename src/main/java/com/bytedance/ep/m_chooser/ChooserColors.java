/*
 * Re-exports the two folder-name colour ids, taken from this package's R.
 */
package com.bytedance.ep.m_chooser;

/**
 * The chooser's colours.
 */
public final class ChooserColors {
    public static final int folderNameHighlight = R.color.folderNameHighlight;
    public static final int folderNameNormal = R.color.folderNameNormal;

    private ChooserColors() {
    }
}

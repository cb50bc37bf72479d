/*
 * Maps each ImageType to a fixed case number from 1 to 6, indexed by ordinal, so a switch can
 * branch on a stable int.
 */
package com.edu.ev.latex.android;

public final class ImageTypeSwitchMap {
    /**
     * The array is sized from values(), so every ordinal is a valid index. Any constant not listed
     * below keeps 0 and matches no numbered case.
     */
    public static final int[] $SwitchMap$com$edu$ev$latex$android$ImageType = new int[ImageType.values().length];

    static {
        $SwitchMap$com$edu$ev$latex$android$ImageType[ImageType.COMMON.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$android$ImageType[ImageType.LATEX.ordinal()] = 2;
        $SwitchMap$com$edu$ev$latex$android$ImageType[ImageType.SLICE.ordinal()] = 3;
        $SwitchMap$com$edu$ev$latex$android$ImageType[ImageType.CHIP.ordinal()] = 4;
        $SwitchMap$com$edu$ev$latex$android$ImageType[ImageType.SNAPSHOT.ordinal()] = 5;
        $SwitchMap$com$edu$ev$latex$android$ImageType[ImageType.TAG.ordinal()] = 6;
    }
}

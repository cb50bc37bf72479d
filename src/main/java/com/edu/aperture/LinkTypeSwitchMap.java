/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number from 1 to
 * 3, so switch statements over LinkMicType and LinkType can branch on a fixed int.
 */
package com.edu.aperture;

import com.edu.classroom.LinkType;

import edu.drariza.stage.LinkMicType;

public final class LinkTypeSwitchMap {
    public static final int[] $SwitchMap$edu$classroom$stage$LinkMicType = new int[LinkMicType.values().length];
    public static final int[] $SwitchMap$com$edu$classroom$LinkType;

    static {
        // Constants not listed keep the array default 0, which matches no case; for example,
        // LinkMicTypeAudio maps to 2.
        $SwitchMap$edu$classroom$stage$LinkMicType[LinkMicType.LinkMicTypeVideo.ordinal()] = 1;
        $SwitchMap$edu$classroom$stage$LinkMicType[LinkMicType.LinkMicTypeAudio.ordinal()] = 2;
        $SwitchMap$edu$classroom$stage$LinkMicType[LinkMicType.LinkMicTypeCollectiveSpeech.ordinal()] = 3;
        $SwitchMap$com$edu$classroom$LinkType = new int[LinkType.values().length];
        $SwitchMap$com$edu$classroom$LinkType[LinkType.AUDIO_VIDEO.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$LinkType[LinkType.PURE_AUDIO.ordinal()] = 2;
        $SwitchMap$com$edu$classroom$LinkType[LinkType.SPEECH.ordinal()] = 3;
    }
}

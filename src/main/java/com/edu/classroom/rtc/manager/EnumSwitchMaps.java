/*
 * Lookup tables from an enum constant's ordinal to a small case number, letting a switch over
 * ClientRole or ClassroomOnerStrategy dispatch on ints. Constants that are not assigned keep the
 * default value 0.
 */
package com.edu.classroom.rtc.manager;

import com.edu.classroom.rtc.api.ClassroomOnerStrategy;
import com.edu.classroom.rtc.api.entity.ClientRole;

public final class EnumSwitchMaps {

    /**
     * Sized by ClientRole.values().length, so every constant has a slot; only
     * CLIENT_ROLE_AUDIENCE_SILENT maps to 1 and CLIENT_ROLE_BROADCASTER to 2.
     */
    public static final int[] $SwitchMap$com$edu$classroom$rtc$api$entity$ClientRole = new int[ClientRole.values().length];
    public static final int[] $SwitchMap$com$edu$classroom$rtc$api$ClassroomOnerStrategy;

    static {
        $SwitchMap$com$edu$classroom$rtc$api$entity$ClientRole[ClientRole.CLIENT_ROLE_AUDIENCE_SILENT.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$rtc$api$entity$ClientRole[ClientRole.CLIENT_ROLE_BROADCASTER.ordinal()] = 2;
        // Assigned in the static block because the field is final without an initializer; it must
        // be created before the two writes that follow.
        $SwitchMap$com$edu$classroom$rtc$api$ClassroomOnerStrategy = new int[ClassroomOnerStrategy.values().length];
        $SwitchMap$com$edu$classroom$rtc$api$ClassroomOnerStrategy[ClassroomOnerStrategy.MAINTAIN_FRAMERATE.ordinal()] = 1;
        $SwitchMap$com$edu$classroom$rtc$api$ClassroomOnerStrategy[ClassroomOnerStrategy.MAINTAIN_QUALITY.ordinal()] = 2;
    }
}

/*
 * Lookup table from a ClientRole ordinal to a case number: BROADCASTER gives 1, AUDIENCE_SILENT
 * gives 2, and every other role stays 0.
 */
package com.edu.classroom.debug;

import com.edu.classroom.rtc.api.entity.ClientRole;

public final class ClientRoleSwitchMap {

  public static final int[] $SwitchMap$com$edu$classroom$rtc$api$entity$ClientRole =
      new int[ClientRole.values().length];

  static {
    $SwitchMap$com$edu$classroom$rtc$api$entity$ClientRole[ClientRole.CLIENT_ROLE_BROADCASTER.ordinal()] = 1;
    $SwitchMap$com$edu$classroom$rtc$api$entity$ClientRole[ClientRole.CLIENT_ROLE_AUDIENCE_SILENT.ordinal()] = 2;
  }
}

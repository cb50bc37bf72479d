/*
 * Receives two kinds of non-null audit data: a general AuditInfo and FSM audit info.
 */
package com.edu.classroom.room;

import edu.drariza.common.AuditInfo;
import edu.drariza.common.FsmAuditInfoData;

import org.jetbrains.annotations.NotNull;

public interface RoomAuditListener {
    void onAuditInfo(@NotNull AuditInfo info);

    void onFsmAuditInfo(@NotNull FsmAuditInfoData info);
}

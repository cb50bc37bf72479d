// Stand-in for the IM SDK (outside code): would repair local data after the first sync; the client keeps
// nothing to repair, since the server holds the data.
package com.bytedance.im.core.repair;

public final class RepairManager {
    private RepairManager() {
    }

    public static void startRepairAfterInit() {
    }
}

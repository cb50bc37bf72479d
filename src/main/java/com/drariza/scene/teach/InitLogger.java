/*
 * Reports the end of initialization as a monitoring event through one shared logger. logInitEnd
 * builds the JSON object {"init":"end"} and hands it to the inherited monitorEvent with both other
 * arguments null. Any failure while building or sending is rethrown unchanged through sneakyThrow.
 */
package com.drariza.scene.teach;

import kotlin.Unit;

import com.drariza.scene.base.log.MonitorLogger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class InitLogger extends MonitorLogger {
    @NotNull
    public static final InitLogger instance = new InitLogger();

    /**
     * Private, so the static instance is the only object of this class.
     */
    private InitLogger() {
        super();
    }

    public final void logInitEnd() {
        try {
            JSONObject json = new JSONObject();
            json.put("init", "end");
            Unit unit = Unit.INSTANCE;
            monitorEvent(json, null, null);
        } catch (Throwable throwable) {
            // The throw is there only for control flow, because sneakyThrow itself throws before
            // it could return.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any exception unchanged, without wrapping checked ones.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

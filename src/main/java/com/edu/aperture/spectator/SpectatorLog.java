/*
 * Holds one shared logger that passes "spectator" to Logger2; the private constructor leaves
 * instance as the only object of this class.
 */
package com.edu.aperture.spectator;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class SpectatorLog extends Logger2 {
    
    @NotNull
    public static final SpectatorLog instance = new SpectatorLog();
    
    private SpectatorLog() {
        super("spectator");
    }
}

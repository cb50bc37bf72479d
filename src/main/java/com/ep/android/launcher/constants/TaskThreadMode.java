/*
 * Each MIX_ constant pairs with one plain mode, MAIN_POST, CPU_INTENSIVE or IO_INTENSIVE, which it
 * follows in the main process.
 */
package com.ep.android.launcher.constants;

/**
 * Where a launch task runs: on the main thread at once or posted, on the CPU or IO pool, the MIX_
 * modes only so in the main process, or at once on the submitting thread without the launcher.
 */
public enum TaskThreadMode {
    MAIN_RIGHT_NOW,
    MAIN_POST,
    CPU_INTENSIVE,
    IO_INTENSIVE,
    MIX_POST_FOR_MAIN_PROCESS,
    MIX_CPU_FOR_MAIN_PROCESS,
    MIX_IO_FOR_MAIN_PROCESS,
    RUN_WITHOUT_LAUNCHER
}

/*
 * Holds one task id constant, a string resource id; the class cannot be instantiated from outside.
 */
package com.bytedance.ep.shell;

/** Names of the shell's platform tasks, as string resources. */
public final class ShellTaskIds {
    public static final int BD_TURNING = R.string.shell_task_bd_turning;

    private ShellTaskIds() {
    }
}

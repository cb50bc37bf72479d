/*
 * Mutable options whose defaults are a silent audience role with automatic subscription turned
 * off.
 */
package com.edu.classroom.compat.bytertc;

import com.edu.classroom.compat.oner.ClassroomOnerDefines;

public class BasicOptions {

    public ClassroomOnerDefines.ClientRole clientRole = ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT;
    public boolean autoSubscribe = false;

    public BasicOptions() {
    }
}

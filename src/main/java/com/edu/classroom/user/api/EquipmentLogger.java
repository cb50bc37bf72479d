/*
 * Logger2 singleton with the "equipment" tag; the private constructor leaves INSTANCE as the only
 * instance.
 */
package com.edu.classroom.user.api;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class EquipmentLogger extends Logger2 {
    @NotNull
    public static final EquipmentLogger INSTANCE = new EquipmentLogger();

    private EquipmentLogger() {
        super("equipment");
    }
}

/*
 * Holds one int id, set in a static block, so it is read when used rather than inlined.
 */
package com.drariza.scene.teach;

public final class TeachLayoutResIds {
    public static final int resId;

    static {
        resId = 2130903048;
    }
}

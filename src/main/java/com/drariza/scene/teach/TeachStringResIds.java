/*
 * Holds one int id, set in a static block, so it is read when used rather than inlined.
 */
package com.drariza.scene.teach;

public final class TeachStringResIds {
    public static final int stringResId;

    static {
        stringResId = 2131821110;
    }
}

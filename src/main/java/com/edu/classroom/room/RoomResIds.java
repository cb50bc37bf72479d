/*
 * Holds one layout resource id as a compile-time int constant.
 */
package com.edu.classroom.room;

public final class RoomResIds {
    public static final int LAYOUT_RES_ID = 2131689472;
}

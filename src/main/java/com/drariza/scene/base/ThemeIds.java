/*
 * Holds two resource ids, styleId and stringId, as int constants.
 */
package com.drariza.scene.base;

/**
 * 基础模块资源ID中转类
 */
public final class ThemeIds {
    
    public static final int styleId = 2131820801;
    
    public static final int stringId = 2131821331;
}

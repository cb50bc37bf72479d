/*
 * Holds four color resource ids as int constants for base module code.
 */
package com.drariza.scene.base;

/**
 * 基础模块资源ID中转类
 */
public final class ResourceIds {
    
    public static final int primaryColor = 2131099919;
    public static final int accentColor = 2131099926;
    public static final int textColor = 2131099939;
    public static final int backgroundColor = 2131100003;
}

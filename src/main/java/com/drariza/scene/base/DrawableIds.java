package com.drariza.scene.base;

/**
 * 基础模块Drawable资源ID中转类
 */
public final class DrawableIds {
    
    // Drawable资源ID
    public static final int drawableId = 2131231084;
}

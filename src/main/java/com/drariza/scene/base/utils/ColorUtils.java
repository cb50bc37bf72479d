package com.drariza.scene.base.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtils {
    
    /**
     * 获取颜色资源
     *
     * @param context 上下文
     * @param colorRes 颜色资源ID
     * @return 颜色值
     */
    public static int getColor(Context context, int colorRes) {
        // Throws if the id cannot be resolved.
        return ContextCompat.getColor(context, colorRes);
    }
}

/*
 * A RelativeLayout that caps its height at a 16:9 box for the width it is given.
 */
package com.bytedance.ep.supvideoview.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout

import kotlin.jvm.JvmOverloads

class RatioRelativeLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    // 视频宽的比率
    private val ratio = 16f / 9f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 从系统中拿到赋值给控件的宽高值
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // 计算宽的比率
        val currentRatio = width.toFloat() / height.toFloat()
        //如果当前播放视频的宽比率小于视频比率值 , 重新计算 height = width / ratio
        //否则还是用之前的高度
        val newHeight = if (currentRatio < ratio) {
            Log.d("Danmaku", "currentRatio = $currentRatio")
            MeasureSpec.makeMeasureSpec((width.toFloat() / ratio).toInt(), MeasureSpec.EXACTLY)
        } else {
            // A height of 0 makes currentRatio infinite, so this branch also keeps the original
            // spec and its mode.
            heightMeasureSpec
        }
        Log.d("Danmaku", "width = $width height = $heightMeasureSpec" + " new heigth = $newHeight")
        super.onMeasure(widthMeasureSpec, newHeight)
    }
}

/*
 * Turns a byte count into a string with one decimal and a B, KB, M or G suffix.
 */
package com.bytedance.ep.utils

import android.annotation.SuppressLint

@SuppressLint("DefaultLocale")
fun formatFileSize(fileS: Long): String {
    var fileSizeString = ""
    // The thresholds are powers of 1024. For example, 1536 is below 1048576, so it prints
    // 1536/1024 as "1.5KB".
    fileSizeString = when {
        fileS < 1024 -> {
            String.format("%.1fB", fileS.toDouble() / 1.0)
        }
        fileS < 1048576 -> {
            String.format("%.1fKB", fileS.toDouble() / 1024)
        }
        fileS < 1073741824 -> {
            String.format("%.1fM", fileS.toDouble() / 1048576)
        }
        else -> {
            String.format("%.1fG", fileS.toDouble() / 1073741824)
        }
    }
    return fileSizeString
}

/*
 * Wraps a path string in a File and returns a library call's Long result.
 */
package com.edu.classroom.base.preload.util

import com.bytedance.common.utility.io.FileUtils
import java.io.File

object FileSizeCalculator {

    fun getSize(pathStr: String): Long {
        return FileUtils.g(File(pathStr), false)
    }

}

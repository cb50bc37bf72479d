package com.bytedance.ep.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

class CompatUtils {

    companion object {
        fun makeUri(c: Context, file: File): Uri {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri.fromFile(file)
            } else {
                // FileProvider throws unless that authority is declared and the file lies in its
                // paths.
                FileProvider.getUriForFile(c, c.packageName + ".file_provider", file)
            }
        }
    }
}

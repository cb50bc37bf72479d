/*
 * Extension helpers that fill in PageRenderCallback arguments the caller omits.
 */
package com.edu.classroom.courseware.api.provider.keynote.logging.ext

import com.edu.classroom.courseware.api.provider.keynote.logging.PageRenderCallback
import edu.drariza.page.InteractiveStatusInfo

// PageRenderCallback's calls with their left-out arguments: -1 for an unknown offline or gecko
// hit, false for ignore.

fun PageRenderCallback.onPageSuccess(url: String?, useOfflineFile: Int = -1, geckoHitState: Int = -1) =
    onPageSuccess(url, useOfflineFile, geckoHitState)

/**
 * Only useOfflineFile is exposed, and the fifth member argument is always passed as -1.
 */
fun PageRenderCallback.onPageError(url: String?, errorCode: Int?, errorMsg: String?, useOfflineFile: Int = -1) =
    onPageError(url, errorCode, errorMsg, useOfflineFile, -1)

/**
 * Always passes false as the third argument.
 */
fun PageRenderCallback.onStatusSend(way: String, info: InteractiveStatusInfo?) = onStatusSend(way, info, false)

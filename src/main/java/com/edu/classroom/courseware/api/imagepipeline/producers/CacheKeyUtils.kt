/*
 * Resolves a request's cache key: its own key if set, else the mapped URL; applyCacheKey instead
 * sets key from a given URL.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.common.UrlMapper

fun ImageRequest2.getUsefulCacheKey(evaluator: UrlMapper): String {
    return key ?: evaluator.map(url)
}

fun ImageRequest2.applyCacheKey(evaluator: UrlMapper, usedUrl: String): ImageRequest2 {
    key = evaluator.map(usedUrl)
    return this
}

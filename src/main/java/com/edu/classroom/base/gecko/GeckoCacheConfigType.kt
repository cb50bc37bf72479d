/*
 * Lists the cache config kinds: two lego versions and no caching.
 */
package com.edu.classroom.base.gecko

enum class GeckoCacheConfigType {
    Lego1,
    Lego2,
    NoCache
}

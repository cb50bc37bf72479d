/*
 * Builds a request URL from path, params, type and vid, and fetches a URL, reporting through a
 * DataFetchCallback.
 */
package com.bytedance.ep.i_supplayer

interface DataSourceFetcher {
    fun buildUrl(baseUrlPath: String?, params: Map<String?, String?>?, type: Int, vid: String?): String
    fun fetchDataSource(url: String?, callback: DataFetchCallback)
}

/*
 * Models the status a paged list reports to its UI: loading, idle, empty or failed.
 */
package com.bytedance.ep.basebusiness.pagelist

sealed class LoadState {

    object Loading : LoadState()

    object Idle : LoadState()

    class Empty(emptyString: String) : LoadState()

    class Error(e: Throwable?) : LoadState()

}

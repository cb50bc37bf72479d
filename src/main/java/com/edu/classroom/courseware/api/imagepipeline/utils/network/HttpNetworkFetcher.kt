/*
 * Opens an HTTP or HTTPS stream for AbstractNetworkFetcher and returns the body stream with its
 * Content-Length. It follows cross-scheme redirects itself, up to MAX_REDIRECT times. Any status
 * outside 2xx, other than an allowed redirect, raises a NetFetcherException with
 * STATUS_CODE_ERROR.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

import android.net.Uri
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class HttpNetworkFetcher : AbstractNetworkFetcher() {

    @Throws(Exception::class)
    override fun openStream(url: String): Pair<InputStream?, Long?>? {
        val urlConnection = openConnection3(url, MAX_REDIRECT)
        // contentLength is -1 when the response gives no length, and FileDownloader passes that on
        // as the expected size.
        return Pair(urlConnection.inputStream, urlConnection.contentLength.toLong())
    }

    @Throws(Exception::class)
    private fun openConnection3(url: String, maxRedirect: Int): HttpURLConnection {
        val url2 = URL(url)
        val urlConnection = url2.openConnection() as HttpURLConnection
        urlConnection.connectTimeout = 30 * 1000
        // Reading responseCode performs the request. Only the codes listed in isRedirectCode are
        // treated as redirects.
        val responseCode = urlConnection.responseCode
        if (!isSuccessCode(responseCode)) {
            if (isRedirectCode(responseCode)) {
                val uri = Uri.parse(url)
                val location = urlConnection.getHeaderField("Location")
                urlConnection.disconnect()
                val receiptUri = if (location == null) null else Uri.parse(location)

                val scheme = uri.scheme

                // Same-scheme redirects are followed by HttpURLConnection itself
                // An https request is never continued over plain http
                val illegalRedirect = maxRedirect <= 0 ||
                        receiptUri == null ||
                        receiptUri.scheme == scheme ||
                        (scheme.equals("https", ignoreCase = true) &&
                                !receiptUri.scheme.equals("https", ignoreCase = true))
                if (illegalRedirect) {
                    // Starting from 5, five cross-scheme hops are followed and a sixth is refused
                    // with Redirect limit; any other rejected redirect reads Redirect error.
                    val message = if (maxRedirect == 0) "Redirect limit" else "Redirect error"
                    throw NetFetcherException(STATUS_CODE_ERROR, message)
                }

                // Each hop recurses with one less in the budget. location is non-null here because
                // receiptUri passed the check.
                return openConnection3(location, maxRedirect - 1)
            } else {
                urlConnection.disconnect()
                throw NetFetcherException(STATUS_CODE_ERROR, "Download $url returned error_code $responseCode")
            }
        }
        return urlConnection
    }

    private fun isRedirectCode(code: Int): Boolean {
        return when (code) {
            HttpURLConnection.HTTP_MULT_CHOICE,
            HttpURLConnection.HTTP_MOVED_PERM,
            HttpURLConnection.HTTP_MOVED_TEMP,
            HttpURLConnection.HTTP_SEE_OTHER,
            SCHEME_307,
            SCHEME_308 -> true
            else -> false
        }
    }

    private fun isSuccessCode(code: Int): Boolean {
        // Only 200 through 299 count as success.
        return code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE
    }

    companion object {
        private const val MAX_REDIRECT = 5
        const val STATUS_CODE_ERROR = 10004
        private const val SCHEME_307 = 307
        private const val SCHEME_308 = 308
    }
}

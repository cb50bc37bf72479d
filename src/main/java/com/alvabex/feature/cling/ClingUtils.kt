/*
 * Builds the item description sent with a cast video and converts between milliseconds and the
 * renderer's H:MM:SS times; the DLNA position poll reads its times through parseTime.
 */
package com.alvabex.feature.cling

import android.content.Context
import android.text.TextUtils
import java.util.Locale

/** The DIDL-Lite description of a cast video and the renderer's H:MM:SS times. */
object ClingUtils {

    @JvmStatic
    fun metadata(context: Context, url: String): String {
        // The app's label is the title; it and the URL are HTML-encoded, so an "&" in a query
        // string goes out as "&amp;" and the XML stays well formed.
        val title = TextUtils.htmlEncode(context.applicationInfo.loadLabel(context.packageManager).toString())
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
            "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
            "<item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>$title</dc:title>" +
            "<upnp:class>object.item.videoItem</upnp:class>" +
            "<res protocolInfo=\"http-get:*:video/*:*\">${TextUtils.htmlEncode(url)}</res></item></DIDL-Lite>"
    }

    @JvmStatic
    fun formatTime(timeMs: Long): String {
        // Negative times count as 0 and milliseconds are dropped: 3725999 ms is 3725 s, printed
        // "01:02:05"; hours don't wrap, so 100 hours gives "100:00:00".
        val seconds = timeMs.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** Milliseconds of an H:MM:SS time; 0 for one that can't be read. */
    @JvmStatic
    fun parseTime(time: String?): Long {
        // A fraction is dropped, so "0:01:30.500" gives 90000; null, or text such as "1:30"
        // without three parts, gives 0.
        val parts = time?.substringBefore('.')?.split(':') ?: return 0L
        if (parts.size != 3) return 0L
        return try {
            ((parts[0].toLong() * 60 + parts[1].toLong()) * 60 + parts[2].toLong()) * 1000
        } catch (e: NumberFormatException) {
            0L
        }
    }
}

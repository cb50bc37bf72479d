// Stand-in for the hybrid offline-package SDK (outside code): serves a page's resources from files
// kept on the device, laid out as {root}/{host}/{path}; a resource not kept there loads from the network.
package com.bytedance.hybrid.offline;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class OfflineCache {
    private final File root;

    public OfflineCache(File root) {
        this.root = root;
    }

    /** The kept file for the url, or null to load it from the network. */
    public WebResourceResponse interceptRequest(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getHost() == null || uri.getPath() == null) {
            return null;
        }
        File file = new File(new File(root, uri.getHost()), uri.getPath());
        try {
            if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                return null;
            }
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}

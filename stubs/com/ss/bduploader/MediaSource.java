// Stand-in for the upload SDK (outside code): the bytes of what is uploaded, from a path or from a
// caller's reader, and the headers that carry the caller's credentials.
package com.ss.bduploader;

import com.ss.ttuploader.UploadTransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class MediaSource {
    String path;
    BDMediaDataReader reader;
    String domain;
    String accessKey;
    String secretKey;
    String sessionToken;
    String spaceName;
    String objectType;

    byte[] read() throws IOException {
        if (reader == null) {
            return UploadTransport.readFile(path);
        }
        if (reader.open(0) < 0) {
            throw new IOException("media reader could not open");
        }
        try {
            long size = reader.getValue(0, 0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            long offset = 0;
            while (size <= 0 || offset < size) {
                int count = reader.read(0, offset, buffer, buffer.length);
                if (count < 0) {
                    throw new IOException("media reader failed at " + offset);
                }
                if (count == 0) {
                    break;
                }
                out.write(buffer, 0, count);
                offset += count;
            }
            return out.toByteArray();
        } finally {
            reader.close(0);
        }
    }

    String name() {
        return path != null ? new java.io.File(path).getName() : "";
    }

    Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Upload-Access-Key", accessKey);
        headers.put("X-Upload-Session-Token", sessionToken);
        headers.put("X-Upload-Space", spaceName);
        return headers;
    }
}

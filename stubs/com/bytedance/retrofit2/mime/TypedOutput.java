// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

/** Bytes to send, with their MIME type. */
public interface TypedOutput {
    /** The file name sent for a multipart part, or null. */
    String fileName();

    String mimeType();

    /** The length in bytes, or -1 when not known. */
    long length();

    void writeTo(OutputStream out) throws IOException;
}

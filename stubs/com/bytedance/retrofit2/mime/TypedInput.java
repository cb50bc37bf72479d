// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

/** Bytes read from the network, with their MIME type. */
public interface TypedInput {
    String mimeType();

    /** The length in bytes, or -1 when not known. */
    long length();

    InputStream in() throws IOException;
}

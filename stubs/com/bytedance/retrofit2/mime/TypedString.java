// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2.mime;

import java.nio.charset.StandardCharsets;

/** A UTF-8 text body. */
public class TypedString extends TypedByteArray {
    public TypedString(String string) {
        super("text/plain; charset=UTF-8", (string == null ? "" : string).getBytes(StandardCharsets.UTF_8));
    }
}

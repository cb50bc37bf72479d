// Stand-in for the Retrofit fork under com.bytedance.retrofit2 (outside code), written from its callers.
package com.bytedance.retrofit2.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A multipart/form-data body made of named parts. */
public class MultipartTypedOutput implements TypedOutput {
    private final String boundary = UUID.randomUUID().toString();
    private final List<String> names = new ArrayList<>();
    private final List<TypedOutput> parts = new ArrayList<>();

    public void addPart(String name, TypedOutput body) {
        if (name == null || body == null) {
            throw new NullPointerException("part name and body must not be null");
        }
        names.add(name);
        parts.add(body);
    }

    public int getPartCount() {
        return parts.size();
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long length() {
        long total = 0;
        for (int i = 0; i < parts.size(); i++) {
            long partLength = parts.get(i).length();
            if (partLength < 0) {
                return -1;
            }
            total += partHeader(i).length + partLength + 2;
        }
        return total + closing().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < parts.size(); i++) {
            out.write(partHeader(i));
            parts.get(i).writeTo(out);
            out.write(new byte[] {'\r', '\n'});
        }
        out.write(closing());
    }

    private byte[] partHeader(int index) {
        TypedOutput part = parts.get(index);
        StringBuilder header = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(names.get(index)).append('"');
        if (part.fileName() != null) {
            header.append("; filename=\"").append(part.fileName()).append('"');
        }
        header.append("\r\nContent-Type: ").append(part.mimeType()).append("\r\n");
        if (part.length() >= 0) {
            header.append("Content-Length: ").append(part.length()).append("\r\n");
        }
        return header.append("\r\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
    }
}

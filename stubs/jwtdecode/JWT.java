// Stand-in for the JWT decoding library (outside code): splits a token into header, payload and
// signature and decodes the first two; the signature is not checked (the server checks it).
package jwtdecode;

import java.nio.charset.StandardCharsets;

public final class JWT<H extends Header, P extends Payload> {
    private final H header;
    private final P payload;

    private JWT(H header, P payload) {
        this.header = header;
        this.payload = payload;
    }

    public H header() {
        return header;
    }

    public P payload() {
        return payload;
    }

    public static <H extends Header, P extends Payload> JWT<H, P> decode(String token, JsonParser<H, P> parser,
            Base64Decoder base64) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("not a JWT: " + parts.length + " part(s)");
        }
        String header = new String(base64.decode(parts[0].getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        String payload = new String(base64.decode(parts[1].getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        return new JWT<>(parser.headerFrom(header), parser.payloadFrom(payload));
    }
}

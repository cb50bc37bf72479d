// Stand-in for the JWT decoding library (outside code): turns a token's header and payload JSON
// into the caller's types.
package jwtdecode;

public interface JsonParser<H extends Header, P extends Payload> {
    H headerFrom(String json);

    P payloadFrom(String json);
}

// Stand-in for the JWT decoding library (outside code): how a token's parts are base64-decoded.
package jwtdecode;

public interface Base64Decoder {
    byte[] decode(byte[] bytes);
}

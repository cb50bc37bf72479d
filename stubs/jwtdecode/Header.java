// Stand-in for the JWT decoding library (outside code): a token's header.
package jwtdecode;

public class Header {
    public String alg;
    public String typ;
}

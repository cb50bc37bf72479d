// Stand-in for the JWT decoding library (outside code): a token's claims; subclasses add their own.
package jwtdecode;

public class Payload {
    public final String iss;
    public final long clockSkew;

    public Payload(String iss, long clockSkew) {
        this.iss = iss;
        this.clockSkew = clockSkew;
    }
}

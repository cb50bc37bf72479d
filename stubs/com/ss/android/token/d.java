// Stand-in for the session token SDK of the passport (outside code): one response header of a request whose session expired.
package com.ss.android.token;

public class d {
    public final String name;
    public final String value;

    public d(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

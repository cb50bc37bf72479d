// Stand-in for the third-party platform sign-in SDK (outside code): an authorization request: scopes, state and the entry activity that receives the answer.
package com.bytedance.r.a.y.e0;

import java.util.Set;

public class g_2 {
    public final Set<String> scopes;
    public final String state;
    public final String callerLocalEntry;

    private g_2(Set<String> scopes, String state, String callerLocalEntry) {
        this.scopes = scopes;
        this.state = state;
        this.callerLocalEntry = callerLocalEntry;
    }

    public static class b {
        private Set<String> scopes;
        private String state;
        private String callerLocalEntry;

        public b d(Set<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public b e(String state) {
            this.state = state;
            return this;
        }

        public b b(String callerLocalEntry) {
            this.callerLocalEntry = callerLocalEntry;
            return this;
        }

        public g_2 a() {
            return new g_2(scopes, state, callerLocalEntry);
        }
    }
}

// Stand-in for the router SDK (outside code): why a route could not be opened.
package com.bytedance.router.listener.error;

public enum ErrorType {
    NOTFOUND, INTERCEPTED, START_FAILED
}

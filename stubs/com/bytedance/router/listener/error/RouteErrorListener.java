// Stand-in for the router SDK (outside code): told when a route cannot be opened.
package com.bytedance.router.listener.error;

import com.bytedance.router.RouteIntent;

public interface RouteErrorListener {
    void onError(ErrorType errorType, RouteIntent intent, String message);
}

// Stand-in for the router SDK (outside code): a route interceptor. b() says whether it looks at a
// route; a() may consume it (true) so that the route is not opened.
package com.bytedance.router.j;

import android.content.Context;

import com.bytedance.router.c;

public interface a {
    boolean a(Context context, c request);

    boolean b(c request);
}

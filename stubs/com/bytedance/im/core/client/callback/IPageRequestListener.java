// Stand-in for the IM SDK (outside code): callback of a paged request.
package com.bytedance.im.core.client.callback;

public interface IPageRequestListener<T> extends IRequestListener<T> {
    void onResult(T result, long nextCursor, boolean hasMore);
}

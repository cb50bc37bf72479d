// Stand-in for the IM SDK (outside code): callback of one IM request.
package com.bytedance.im.core.client.callback;

import com.bytedance.im.core.model.IMError;

public interface IRequestListener<T> {
    void onSuccess(T result);

    void onFailure(IMError error);
}

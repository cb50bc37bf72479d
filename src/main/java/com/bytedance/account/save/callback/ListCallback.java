package com.bytedance.account.save.callback;

import com.bytedance.sdk.account.save.entity.LoginInfo;

import java.util.List;

/**
 * Delivers saved login records; an empty result arrives as onError, never as an empty list.
 */
public interface ListCallback {

    /**
     * query the list success callback
     */
    void onListLoaded(List<LoginInfo> list);

    /**
     * error callback
     */
    void onError(int code, String message);

}

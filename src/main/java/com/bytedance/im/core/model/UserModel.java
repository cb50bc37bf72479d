package com.bytedance.im.core.model;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;

import java.util.List;

/**
 * Static facade with no state: every method forwards to IMHandlerCenter.inst(), so results arrive
 * only through the listener, not as return values.
 */
public class UserModel {
    /**
     * 使用默认 model type 0 获取其他用户的 UserInfo
     */
    public static void queryUserInfo(long uid, final IRequestListener<UserInfo> listener) {
        // Same as the modelType overload with modelType fixed at 0.
        IMHandlerCenter.inst().getUserInfo(0, uid, listener);
    }

    /**
     * 获取其他用户的 UserInfo， 如果不存在则会从 server 拉取
     * @param modelType 您业务层的 model type
     * @param uid       需要获取的 user 的 uid
     * @param listener  返回 UserInfo 结果
     */
    public static void queryUserInfo(int modelType, long uid, final IRequestListener<UserInfo> listener) {
        IMHandlerCenter.inst().getUserInfo(modelType, uid, listener);
    }

    /**
     * 使用默认 model type 0 获取当前用户自己的 UserInfo
     */
    public static void querySelfInfo(final IRequestListener<UserInfo> listener) {
        // The uid is read from the bridge on each call rather than cached, so a self query always
        // targets whichever user the bridge reports at that moment.
        long uid = IMClient.inst().getBridge().getUid();
        IMHandlerCenter.inst().getUserInfo(0, uid, listener);
    }

    /**
     * 获取当前用户的自己的 UserInfo， 如果不存在则会从 server 拉取
     * @param modelType 您业务层的 model type
     * @param listener  返回 UserInfo 结果
     */
    public static void querySelfInfo(int modelType, final IRequestListener<UserInfo> listener) {
        long uid = IMClient.inst().getBridge().getUid();
        IMHandlerCenter.inst().getUserInfo(modelType, uid, listener);
    }

    /**
     * 添加黑名单
     * @param modelType 您业务层的 model type
     * @param uids   需要加入黑名单的用户 列表
     * @param listener 返回对应的结果列表
     */
    public static void addBlockList(int modelType, List<Long> uids, final IRequestListener<List<Long>> listener) {
        // Adding and removing share setBlockState; only the boolean differs, true here to block
        // and false in removeBlockList.
        IMHandlerCenter.inst().setBlockState(modelType, true, uids, listener);
    }

    /**
     * 移除黑名单
     * @param modelType 您业务层的 model type
     * @param uids   需要移除黑名单的用户 列表
     * @param listener 返回对应的结果列表
     */
    public static void removeBlockList(int modelType, List<Long> uids, final IRequestListener<List<Long>> listener) {
        IMHandlerCenter.inst().setBlockState(modelType, false, uids, listener);
    }

    /**
     * 判断某用户是否是黑名单成员
     * @param modelType 您业务层的 model type
     * @param uid   需要判断的用户 id
     * @param listener 返回对应的结果
     */
    public static void queryBlockState(int modelType, long uid, final IRequestListener<Boolean> listener) {
        IMHandlerCenter.inst().queryBlockState(modelType, uid, listener);
    }

    /**
     * 拉取黑名单members
     * @param modelType 您业务层的 model type
     */
    public static void queryBlockList(int modelType, long minTime, int count, final IRequestListener<BlockListInfo> listener) {
        // minTime and count are passed through unchanged with no range or null checks here, so
        // paging rules belong to getBlockList.
        IMHandlerCenter.inst().getBlockList(modelType, minTime, count, listener);
    }
}

package com.edu.classroom.base.authorization

/**
 * token刷新调度器
 *
 */
interface TokenRefreshScheduler {

    /**
     * 预约一次刷新
     *
     * @param delayMillis 延迟时间
     */
    fun scheduleRefresh(delayMillis: Long)

    /**
     * 立即执行刷新任务
     */
    fun refreshNow()

    /**
     * 重置
     */
    fun reset()

    /**
     * 尝试刷新Token
     */
    fun tryRefresh()

    /**
     * 网络状态发生变化
     * @param isConnect 网络是否连接
     */
    fun networkStatusChange(isConnect: Boolean)

    /**
     * 对当前token预约刷新进行监听
     */
    fun addTokenRefreshListener(listener: TokenRefreshListener)

    /**
     * 移除token刷新监听
     */
    fun removeTokenRefreshListener(listener: TokenRefreshListener)

    /**
     * 监听预约刷新Token事件
     */
    interface TokenRefreshListener {
        // Called with the newly obtained token after a scheduled refresh completes.
        fun onNewToken(token: Token)
    }


    /**
     * 定时刷新任务接口
     */
    interface RefreshTask {

        /**
         * 任务状态定义
         */
        enum class State {
            /**
             * States run from INITIALIZED toward CLOSED; isClosed() reports the CLOSED state.
             */
            INITIALIZED, //  初始化
            PREPARING,  // 准备刷新
            WAITING,  // 等待刷新
            /**
             * isRefreshing() reports whether the task is in the middle of a refresh, as this state
             * marks.
             */
            LOADING, // 加载中
            CLOSED   // 任务销毁
        }


        /**
         * 任务开始执行
         */
        fun start()

        /**
         * 取消执行
         */
        fun cancel()


        /**
         * 任务是否正在刷新
         */
        fun isRefreshing(): Boolean


        /**
         * 任务是否销毁
         */
        fun isClosed(): Boolean

        /**
         *  获取当前任务状态
         */
        fun currentState(): State
    }
}

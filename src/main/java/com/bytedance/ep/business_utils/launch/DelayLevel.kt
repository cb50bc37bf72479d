/*
 * Launch stages for deferred tasks: at the first feed refresh, then 3, 6, 12 and 27 seconds after
 * it.
 */
package com.bytedance.ep.business_utils.launch

enum class DelayLevel {

    //首页首次下拉之后发起
    AFTER_FEED_FIRST_REFRESH,
    //首页首次下拉后3s发起
    AFTER_FEED_FIRST_REFRESH_3S,
    //首页首次下拉后6s发起
    AFTER_FEED_FIRST_REFRESH_6S,
    //首页首次下拉后12s发起
    AFTER_FEED_FIRST_REFRESH_12S,
    //首页首次下拉后27s发起
    AFTER_FEED_FIRST_REFRESH_27S,
}

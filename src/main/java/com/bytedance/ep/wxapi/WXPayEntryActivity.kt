package com.bytedance.ep.wxapi

import com.ss.android.pay.e

/**
 * The class body is empty; all behaviour comes from e.
 */
class WXPayEntryActivity : e()

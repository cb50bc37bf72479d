package com.bytedance.ep.wxapi

import com.bytedance.flutter.vessel_extra.pay.BaseWXPayEntryActivity

/**
 * The class body is empty; all behaviour comes from BaseWXPayEntryActivity.
 */
class WXPayEntryActivity : BaseWXPayEntryActivity()

/*
 * Entry activity with no code of its own; BaseTtEntryActivity supplies everything.
 */
package com.bytedance.ep.m_account.view.platform.ttapi

import com.bytedance.sdk.account.platform.toutiao.BaseTtEntryActivity

class TtEntryActivity : BaseTtEntryActivity()

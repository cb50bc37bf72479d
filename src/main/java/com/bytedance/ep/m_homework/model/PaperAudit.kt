/*
 * Gson-mapped audit state of a paper: a status code plus warning text.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName

data class PaperAudit(
    val status: Int? = 0,
    @SerializedName("audit_warn_message")
    val auditWarnMsg: String? = ""
)

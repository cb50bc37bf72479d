/*
 * Wraps a raw token string and decodes it as a JWT once, at construction. A leading "Bearer " is
 * stripped, and the payload is parsed with Gson using URL-safe Base64. Any failure is logged and
 * leaves the payload null, so expiry queries return 0 and the token reads as expired.
 */
package com.edu.classroom.base.authorization

import com.edu.classroom.base.authorization.impl.AuthorizationLog
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.utils.GsonUtil2

import jwtdecode.Base64Decoder
import jwtdecode.Header
import jwtdecode.JWT
import jwtdecode.JsonParser

/**
 * 认证token
 */
data class Token(val token: String) {

    /**
     * Null until decoding succeeds. It is outside the constructor, so data-class equality compares
     * only the token string.
     */
    private var authInfo: ClassroomAuthPayload? = null

    init {
        // 进行解码
        decode()
    }


    /**
     * token 解码
     */
    private fun decode(): Boolean {
        return try {
            val data = if(token.startsWith("Bearer ")) {
                // For example, "Bearer a.b.c" becomes "a.b.c": startsWith makes indexOf 0, and 7
                // is the prefix length.
                token.substring(token.indexOf("Bearer ") + 7, token.length)
            } else {
                token
            }

            val parse = JWT.decode(
                data,
                object : JsonParser<Header, ClassroomAuthPayload> {
                    override fun headerFrom(json: String): Header =
                        GsonUtil2.gson.fromJson(json, Header::class.java)

                    override fun payloadFrom(json: String): ClassroomAuthPayload =
                        GsonUtil2.gson.fromJson(json, ClassroomAuthPayload::class.java)
                },
                object : Base64Decoder {
                    fun decode(string: String): ByteArray =
                        android.util.Base64.decode(string, android.util.Base64.URL_SAFE)


                    override fun decode(bytes: ByteArray): ByteArray =
                        android.util.Base64.decode(bytes, android.util.Base64.URL_SAFE)
                }
            )
            authInfo = parse?.payload()
            true
        } catch (e: Exception) {
            AuthorizationLog.e("token_decode_failed:${e.message}")
            false
        }
    }

    /**
     * 获取token有效期时长
     */
    fun getDuration(): Long {
        return authInfo?.run {
            // For example, issued 1000 and expires 4600 gives 3600.
            expires_at!! - issued_at!!
        } ?:0
    }

    /**
     * 获取token过期时间
     */
    fun getExpireTime(): Long {
        return authInfo?.run {
            expires_at!!
        } ?:0
    }

    /**
     * token是否解码成功
     */
    fun isDecodeSuccess() = authInfo != null

    /**
     * token是否有效：当前时间戳和过期时间戳比较
     */
    fun isValid(): Boolean {
        // NTP-corrected milliseconds are cut to seconds to match the expiry, so equal values count
        // as expired.
        val now = NtpClock.currentTimeMillis() / 1000
        val expireTime = getExpireTime()
        AuthorizationLog.i("isValid: $now $expireTime")
        return now < expireTime
    }
}

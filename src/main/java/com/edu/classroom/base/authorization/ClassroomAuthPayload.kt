/*
 * JWT payload filled by Gson from a decoded token. Token compares expires_at against epoch
 * seconds.
 */
package com.edu.classroom.base.authorization

import jwtdecode.Payload

class ClassroomAuthPayload(
    iss: String,  // 签发单位
    clockSkew: Long,
    val aid: Int,
    val user_id: String,  // 用户id
    val user_name: String,  // 用户名称
    val role_key: String,  // 角色key
    val room_id: String,
    val issued_at: Long,  // 签发时间
    val expires_at: Long  // 过期时间

): Payload(iss, clockSkew)

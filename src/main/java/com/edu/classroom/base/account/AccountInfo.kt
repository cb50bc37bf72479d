/*
 * Holds a user's account details as string-returning blocks, built through a DSL Builder whose
 * build() rejects a missing user-id block; name, avatar and session key default to blocks
 * returning an empty string.
 */
package com.edu.classroom.base.account

import com.edu.classroom.base.config.ClassroomConfigDsl

class AccountInfo private constructor(builder: Builder) {
    @ClassroomConfigDsl
    class Builder {
        internal lateinit var _userId: () -> String

        var _userName: () -> String = { "" }
        var _userAvatar: () -> String = { "" }
        var _sessionKey: () -> String = { "" }

        fun setUserIdBlock(block: () -> String) {
            _userId = block
        }

        fun setSessionKeyBlock(block: () -> String) {
            _sessionKey = block
        }

        fun build(): AccountInfo {
            require(this::_userId.isInitialized) { "userId is required" }
            return AccountInfo(this)
        }
    }

    /**
     * The block itself is stored, so each userId() call runs it again and can return a newer
     * value.
     */
    val userId = builder._userId
    var userName = builder._userName
    private val userAvatar = builder._userAvatar
    val sessionKey = builder._sessionKey
}

/*
 * Holds a user's identity, session key and profile fields as read-only values.
 */
package com.bytedance.ep.i_account.login

class LoginUser(
    val userId: Long = 0,
    val userName: String = "",
    val sessionKey: String = "",
    private val phoneNum: String = "",
    val avatarUrl: String = ""
) {
    /**
     * True only when userId is above zero, so the default userId of 0 reads as logged out.
     */
    val isLoggedIn: Boolean
        get() = userId > 0


    override fun toString(): String {
        return "LoginUser(userId=$userId, userName='$userName', sessionKey='$sessionKey', phoneNum='$phoneNum', avatarUrl='$avatarUrl')"
    }
}

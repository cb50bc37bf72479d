/*
 * Declares a user session's profile fields and per-platform option objects, plus mutable sign-in
 * configuration strings, reached through a companion accessor that returns a nullable shared
 * instance. The configuration fields are plain vars with no validation or synchronization, so
 * whatever a caller last assigned is what later readers see.
 */
package com.bytedance.account

class AccountSession {
    companion object {
        /**
         * Private to the companion, so only code in this class can assign it, and getInstance
         * hands it out as is, so callers must handle null.
         */
        private var instance: AccountSession? = null

        fun getInstance(): AccountSession? {
            return instance
        }
    }

    val userId: String?
        get() = throw NullPointerException()
    val secUserId: String?
        get() = throw NullPointerException()
    val userName: String?
        get() = throw NullPointerException()
    val nickName: String?
        get() = throw NullPointerException()
    val avatarUrl: String?
        get() = throw NullPointerException()
    val mobile: String?
        get() = throw NullPointerException()
    val email: String?
        get() = throw NullPointerException()
    val gender: String?
        get() = throw NullPointerException()
    val birthday: String?
        get() = throw NullPointerException()
    val description: String?
        get() = throw NullPointerException()
    val country: String?
        get() = throw NullPointerException()
    val province: String?
        get() = throw NullPointerException()
    val city: String?
        get() = throw NullPointerException()
    val sessionKey: String?
        get() = throw NullPointerException()
    /**
     * The option properties are typed Any?, so callers must cast them to whatever type they
     * expect.
     */
    val awemeOption: Any?
        get() = throw NullPointerException()
    val qzoneOption: Any?
        get() = throw NullPointerException()
    val toutiaoOption: Any?
        get() = throw NullPointerException()
    val weixinOption: Any?
        get() = throw NullPointerException()

    /** The app's keys for the carriers' one-tap login (China Mobile, Unicom, Telecom): id and key. */
    var cmFirstParam: String? = null
    /**
     * Each carrier's two values are separate vars, so nothing ensures they are set together, and
     * all of them start null.
     */
    var cmSecondParam: String? = null
    var cuFirstParam: String? = null
    var cuSecondParam: String? = null
    var ctFirstParam: String? = null
    var ctSecondParam: String? = null

    /** The app's ids on the third-party sign-in platforms, and the source each authorization reports. */
    var weixinInitParam: String? = null
    /**
     * A platform's init and auth values are independent. Setting one leaves the other unchanged,
     * and both default to null.
     */
    var weixinAuthParam: String? = null
    var qqInitParam: String? = null
    var qqAuthParam: String? = null
    var toutiaoInitParam: String? = null
    var toutiaoAuthParam: String? = null
    var douyinInitParam: String? = null
    var douyinAuthParam: String? = null
}

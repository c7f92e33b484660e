/*
 * Maps the integer error codes carried by exceptions or received from the server to named
 * constants, and falls back to UNKNOWN for any code with no matching constant. Both `from`
 * overloads scan `values()` in declaration order and return the first constant whose code matches.
 * Only the Throwable overload logs an unrecognised code. Every declared code is distinct, so at
 * most one constant can match.
 */
package com.elvivik.socialcloud.sdk.model.core.error

import com.elvivik.socialcloud.sdk.log.AmityLog

enum class AmityError(val code: Int) {
    BUSINESS_ERROR(500000),
    UNAUTHORIZED_ERROR(400100),
    ITEM_NOT_FOUND(400400),
    BAD_REQUEST_ERROR(400000),
    INVALID_REGULAR_EXPRESSION(400001),
    VIDEO_FORMAT_INVALID(400002),
    CONFLICT(400900),
    FORBIDDEN_ERROR(400300),
    PERMISSION_DENIED(400301),
    USER_IS_MUTED(400302),
    CHANNEL_IS_MUTED(400303),
    USER_IS_BANNED(400304),
    NUMBER_OF_MEMBER_EXCEED(400305),
    EXEMPT_FROM_BAN(400306),
    MAX_REPETITION_EXCEED(400307),
    BAN_WORD_FOUND(400308),
    LINK_NOT_ALLOWED(400309),
    TOO_MANY_MEMBER_ERROR(400310),
    RPC_RATE_LIMIT_ERROR(400311),
    USER_IS_GLOBAL_BANNED(400312),
    USER_IS_LAST_MODERATOR(400317),
    USER_IS_LAST_MEMBER(400318),
    NETWORK_NOTIFICATION_IS_OFF(400319),
    INVALID_PARAMETER(800110),
    MALFORMED_DATA(800130),
    FILE_SIZE_EXCEEDED(800140),
    UNSUPPORTED(800800),
    CONNECTION_ERROR(800210),
    UNKNOWN_USER(810000),
    MISSING_API_KEY(810100),
    NOT_LOGGED_IN(800401),
    ESTABLISHING_ERROR(800402),
    TOKEN_EXPIRED(800403),
    UNKNOWN(800000);

    /**
     * Equivalent to `==` on the enum. The backticks are needed because `is` is a Kotlin keyword.
     */
    fun `is`(error: AmityError): Boolean {
        return this == error
    }

    companion object {

        private val TAG = AmityError::class.java.name

        @JvmStatic
        fun from(t: Throwable): AmityError {
            // Only AmityException carries a code, so any other Throwable maps straight to UNKNOWN
            // without logging. For example, code 400304 returns USER_IS_BANNED, while code 123 is
            // logged and returns UNKNOWN.
            return if (t is AmityException) {
                val code = t.code
                for (error in values()) {
                    if (error.code == code) {
                        return error
                    }
                }
                AmityLog.tag(TAG).e("Unknown error code from server: %s", code)
                UNKNOWN
            } else {
                UNKNOWN
            }
        }

        /**
         * Same scan as above but silent, so `from(999)` quietly returns UNKNOWN.
         */
        fun from(code: Int): AmityError {
            for (error in values()) {
                if (error.code == code) {
                    return error
                }
            }
            return UNKNOWN
        }
    }
}

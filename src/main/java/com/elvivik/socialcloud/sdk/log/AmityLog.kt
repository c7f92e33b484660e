package com.elvivik.socialcloud.sdk.log

import timber.log.Timber

/**
 * The SDK's log: a thin front over Timber, so the host app decides where (and whether) SDK logs go by
 * planting trees. Every SDK log line carries a tag; the untagged calls use [DEFAULT_TAG].
 */
object AmityLog {

    private const val DEFAULT_TAG = "AmitySDK"

    /** A tree that logs the next line under the given tag. */
    @JvmStatic
    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    @JvmStatic
    fun e(throwable: Throwable) {
        Timber.tag(DEFAULT_TAG).e(throwable)
    }

    @JvmStatic
    fun e(message: String) {
        Timber.tag(DEFAULT_TAG).e(message)
    }

    @JvmStatic
    fun e(tag: String, message: String, vararg args: Any?) {
        Timber.tag(tag).e(message, *args)
    }

    @JvmStatic
    fun w(tag: String, message: String, vararg args: Any?) {
        Timber.tag(tag).w(message, *args)
    }

    @JvmStatic
    fun i(tag: String, message: String, vararg args: Any?) {
        Timber.tag(tag).i(message, *args)
    }

    @JvmStatic
    fun d(tag: String, message: String, vararg args: Any?) {
        Timber.tag(tag).d(message, *args)
    }
}

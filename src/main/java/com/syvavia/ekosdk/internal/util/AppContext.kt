package com.syvavia.ekosdk.internal.util

import android.annotation.SuppressLint
import android.content.Context

/**
 * The application context the SDK works with, set once when the SDK is initialized
 * (EkoSdkInitProvider).
 */
@SuppressLint("StaticFieldLeak")
object AppContext {

    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun get(): Context = context ?: throw IllegalStateException("The chat SDK is not initialized")

    @JvmStatic
    fun isInitialized(): Boolean = context != null
}

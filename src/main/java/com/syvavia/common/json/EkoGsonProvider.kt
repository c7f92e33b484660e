/*
 * Hands out one shared Gson from EkoGson, built on first use.
 */
package com.syvavia.common.json

import com.google.gson.Gson
import com.syvavia.common.gson.EkoGson

/** The app's shared Gson. */
object EkoGsonProvider {
    private val gson: Gson by lazy { EkoGson.create() }

    @JvmStatic
    fun get(): Gson = gson
}

package com.rallenor.common.config

import android.content.Context
import com.rallenor.common.cache_store.CacheStore

/** Addresses derived from the configured recognition server. */
object ConfigManager {

    /** The base address of recorded recognition videos; a video's media id is appended to it. */
    @JvmStatic
    fun getVideoPath(context: Context): String = CacheStore(context).loadServerUrl() + "api/v1/media/videos/"

    /** The base address of uploaded media (images); a media id is appended to it. */
    @JvmStatic
    fun getMediaPath(context: Context): String = CacheStore(context).loadServerUrl() + "api/v1/media/"
}

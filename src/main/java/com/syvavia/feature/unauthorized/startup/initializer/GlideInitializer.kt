package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory

/** Image loading: a smaller memory cache, the app shows many avatars at once. */
class GlideInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        Glide.get(context).setMemoryCategory(MemoryCategory.LOW)
    }
}

package com.syvavia.eko.Utils

import com.syvavia.api.Endpoints

/** Where the app server serves the images it stores, by their file ids. */
object ImageUtil {

    /** The sizes the server scales images to. */
    object ImageSize {
        const val SMALL = "small"
        const val MEDIUM = "medium"
        const val LARGE = "large"
        const val FULL = "full"
    }

    /** The URL of a stored image; a value that is a URL (or a local file) already is returned as it is. */
    @JvmStatic
    @JvmOverloads
    fun getImageUrlFromId(id: String?, size: String = ImageSize.FULL): String {
        if (id.isNullOrEmpty()) return ""
        if (id.contains("://") || id.startsWith("/")) return id
        return "${Endpoints.http().trimEnd('/')}/api/v3/files/$id/download?size=$size"
    }
}

package com.syvavia.util

import com.syvavia.api.Endpoints
import com.syvavia.model.StickerDB

/**
 * Stickers are sent as a reference "<pack id>/<sticker file>"; their images are served by the app
 * server under /stickers/.
 */
object Stickers {
    /** The reference a message carries for a sticker of a pack. */
    @JvmStatic
    fun reference(packageId: String, sticker: StickerDB): String = "$packageId/${sticker.file ?: sticker._id}"

    /** The image URL of a sticker reference. */
    @JvmStatic
    fun path(reference: String): String = "${Endpoints.http().trimEnd('/')}/stickers/${reference.trimStart('/')}"

    /** The image URL of a sticker of a pack. */
    @JvmStatic
    fun path(packageId: String, sticker: StickerDB): String = path(reference(packageId, sticker))
}

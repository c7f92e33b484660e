package com.syvavia.presentation.profile.gallery

/**
 * One photo of a profile gallery: [id] names it (for deletion, as [imageId]), [imageKey] is the
 * key its URL is made from. Filled by name from the user's photo records
 * (ProfileGalleryItemMapper).
 */
class ProfileGalleryItem {
    var id: String = ""
    var imageKey: String = ""

    val imageId: String
        get() = id

    override fun equals(other: Any?): Boolean =
        other is ProfileGalleryItem && other.id == id && other.imageKey == imageKey

    override fun hashCode(): Int = 31 * id.hashCode() + imageKey.hashCode()
}

package com.syvavia.presentation.profile.gallery

/**
 * One photo of a profile gallery: [imageId] names it for deletion, [imageKey] is the key its URL
 * is made from. Filled by name from the user's photo records (ProfileGalleryItemMapper).
 */
class ProfileGalleryItem {
    var imageId: String = ""
    var imageKey: String = ""

    override fun equals(other: Any?): Boolean =
        other is ProfileGalleryItem && other.imageId == imageId && other.imageKey == imageKey

    override fun hashCode(): Int = 31 * imageId.hashCode() + imageKey.hashCode()
}

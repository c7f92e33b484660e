package com.rallenor.media.gallery.entity

import android.net.Uri

/** An image of the device's media store. */
data class MediaStoreImage(
    val id: Long,
    val displayName: String?,
    val dateAdded: Long,
    val contentUri: Uri
)

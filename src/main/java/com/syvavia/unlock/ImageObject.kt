package com.syvavia.unlock

/**
 * An image of a topic: uploaded (imageId set) or still local (uri, isLoading while it uploads).
 */
data class ImageObject(
    var imageId: String?,
    var uri: String?,
    var isLoading: Boolean
)

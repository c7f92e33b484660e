package com.syvavia.domain.user.`object`

/**
 * A photo in a user's gallery: its id and the key of its image file.
 */
class UserPhoto {
    var id: String = ""
    var imageKey: String = ""
    var createdAt: String? = null
}

package com.syvavia.data.user.entity

/**
 * A photo of a user's gallery.
 */
class UserImageEntity {
    var id: String = ""
    var imageKey: String = ""
    var createdAt: String? = null
}

package co.elvivik.publicchat.uikit.data.user.model

/**
 * A user of the kit's account server, as its JSON and the local "user" table hold it.
 */
open class UserEntity {
    var _id: String = ""
    var firstname: String? = null
    var lastname: String? = null
    var username: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var birthdate: String? = null
    var displayName: String? = null
    var description: String? = null
    var avatarUrl: String? = null
}

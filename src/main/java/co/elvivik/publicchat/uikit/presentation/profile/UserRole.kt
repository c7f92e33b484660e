package co.elvivik.publicchat.uikit.presentation.profile

/**
 * The channel roles the kit gives: [apiKey] is the role name the chat SDK stores.
 */
sealed class UserRole(val apiKey: String) {
    object Creator : UserRole("creator")
    object Moderator : UserRole("channel-moderator")
}

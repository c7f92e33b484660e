package co.elvivik.publicchat.uikit.data.auth

/**
 * What the kit's server gives for the identity provider's tokens: the chat SDK's [apiKey], the
 * chat [userId] and [authToken] to log in to the chat SDK with, and the [accessToken] for the kit
 * server's own calls.
 */
data class AuthEntity(
    val apiKey: String,
    val userId: String,
    val authToken: String,
    val accessToken: String
)

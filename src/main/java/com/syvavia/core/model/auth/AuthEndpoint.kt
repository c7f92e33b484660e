package com.syvavia.core.model.auth

/**
 * REST paths of the app server's auth API, relative to a region's http address.
 */
enum class AuthEndpoint(val path: String) {
    WITH_CODE("api/v1/auth/code"),
    WITH_CREDENTIALS("api/v1/auth/login"),
    WITH_CREDENTIALS_MULTIPLE_NETWORK("api/v2/auth/login"),
    WITH_GOOGLE("api/v1/auth/google"),
    WITH_GOOGLE_MULTIPLE_NETWORK("api/v2/auth/google"),
    WITH_ONE_LOGIN("api/v1/auth/onelogin"),
    WITH_SAML("api/v1/auth/saml"),
    WITH_TRUE("api/v2/auth/idp"),
    TOKEN_EXCHANGE("api/v1/auth/token"),
    MULTI_TOKEN_EXCHANGE("api/v2/auth/token"),
    SELECT_NETWORK("api/v2/auth/network"),
    FETCH_NETWORKS("api/v2/auth/networks"),
    FETCH_AMITY_CHAT_TOKEN("api/v1/auth/amity/chat"),
    FETCH_AMITY_SOCIAL_TOKEN("api/v1/auth/amity/social"),
    FETCH_AMITY_PUSH_NOTIFICATION_TOKEN("api/v1/auth/amity/push"),
    FETCH_RNR_TOKEN("api/v1/auth/rnr");

    /** "https://host" + "api/..." with exactly one slash between them. */
    fun fullAddress(httpEndpoint: String): String = httpEndpoint.trimEnd('/') + "/" + path
}

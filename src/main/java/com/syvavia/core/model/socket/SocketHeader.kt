package com.syvavia.core.model.socket

/**
 * Header names of the app socket handshake (same names as the HTTP headers in EkoHttpHeader).
 */
enum class SocketHeader(val key: String) {
    DEVICE_TYPE("deviceType"),
    DEVICE_MODEL("deviceModel"),
    DEVICE_NAME("deviceName"),
    DEVICE_VERSION("deviceVersion"),
    DEVICE_ID("deviceId"),
    DEVICE("device"),
    DEVICE_PRODUCT("device_product"),
    APP_ID("appId"),
    LANGUAGE("language"),
    DEVICE_LANGUAGE("deviceLanguage"),
    HTTP_ACCEPT_LANGUAGE("Accept-Language"),
    GIT_COMMIT_HASH("git_commit_hash"),
    GIT_BRANCH("git_branch"),
    REALM_VERSION("realm_version"),
    ANDROID_VERSION("android_version"),
    ANDROID_API("android_api"),
    ACCESS_TOKEN("x-eko-access-token"),
    USER_ID("user_id")
}

/*
 * Turns the client properties and an access token into the header map sent when the app socket
 * connects, one entry per SocketHeader key.
 */
package com.syvavia.core

import com.syvavia.core.model.socket.SocketHeader

/**
 * The headers sent when the app socket connects, built from the client properties.
 */
object ClientHeaders {

    /**
     * One language() value fills three headers: LANGUAGE, DEVICE_LANGUAGE and
     * HTTP_ACCEPT_LANGUAGE. The access token is the only value not read from properties. If two
     * SocketHeader keys shared a string, mapOf would keep the later pair.
     */
    fun of(properties: ClientProperties, accessToken: String): Map<String, String> = mapOf(
        SocketHeader.DEVICE_TYPE.key to properties.deviceType(),
        SocketHeader.DEVICE_MODEL.key to properties.deviceModel(),
        SocketHeader.DEVICE_NAME.key to properties.deviceName(),
        SocketHeader.DEVICE_VERSION.key to properties.deviceVersion(),
        SocketHeader.DEVICE_ID.key to properties.deviceId(),
        SocketHeader.DEVICE.key to properties.device(),
        SocketHeader.DEVICE_PRODUCT.key to properties.deviceProduct(),
        SocketHeader.APP_ID.key to properties.appId(),
        SocketHeader.LANGUAGE.key to properties.language(),
        SocketHeader.DEVICE_LANGUAGE.key to properties.language(),
        SocketHeader.HTTP_ACCEPT_LANGUAGE.key to properties.language(),
        SocketHeader.GIT_COMMIT_HASH.key to properties.gitCommitHash(),
        SocketHeader.GIT_BRANCH.key to properties.gitBranch(),
        SocketHeader.REALM_VERSION.key to properties.realmVersion(),
        SocketHeader.ANDROID_VERSION.key to properties.androidVersion(),
        SocketHeader.ANDROID_API.key to properties.androidApi(),
        SocketHeader.ACCESS_TOKEN.key to accessToken
    )
}

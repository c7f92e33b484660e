package com.syvavia.core

import okhttp3.CertificatePinner

/**
 * What the client tells the servers about itself: app, device, versions and the default endpoint.
 */
interface ClientProperties {
    fun appId(): String
    fun defaultHttpEndpoint(): String
    fun certificatePinner(): CertificatePinner?
    fun deviceId(): String
    fun deviceName(): String
    fun deviceModel(): String
    fun deviceVersion(): String
    fun deviceType(): String
    fun language(): String
    fun pushProvider(): String
    fun pushToken(): String
    fun apiVersion(): String
    fun realmVersion(): String
    fun gitCommitHash(): String
    fun gitBranch(): String
    fun androidVersion(): String
    fun androidApi(): String
    fun device(): String
    fun deviceProduct(): String
}

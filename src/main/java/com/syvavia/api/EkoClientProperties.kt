/*
 * Supplies the ClientProperties values the client core reads: app and device identity, build and
 * version strings, language and push settings. Most methods return constants or Build fields.
 * deviceId, pushProvider and pushToken call into other components each time they run.
 */
package com.syvavia.api

import android.os.Build
import com.syvavia.App.Eko
import com.syvavia.core.ClientProperties
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.eko.Utils.UniqueIdGenerator
import com.syvavia.services.push.PushNotification
import com.syvavia.services.push.PushProvider
import com.syvavia.services.push.fcm.FcmPushProvider
import okhttp3.CertificatePinner
import java.net.URLEncoder
import java.util.Locale

class EkoClientProperties : ClientProperties {

    override fun appId(): String = "com.example.app"

    override fun defaultHttpEndpoint(): String = Endpoints.http()

    override fun certificatePinner(): CertificatePinner {
        return NetUtil.getCertificatePinner()
    }

    override fun deviceId(): String = UniqueIdGenerator.getID(Eko.get())

    /**
     * URL-encodes deviceModel with UTF-8, so "Brand Model" becomes "Brand+Model".
     */
    override fun deviceName(): String = URLEncoder.encode(deviceModel(), EncodeType.UTF8.name)

    override fun deviceModel(): String = Build.BRAND + " " + Build.MODEL

    override fun deviceVersion(): String = "16.5.14 - 1689659500 (157d4cac8e)"

    override fun deviceType(): String = "android"

    /**
     * Reads the default locale on each call, so a later locale change is reflected.
     */
    override fun language(): String = Locale.getDefault().language

    override fun pushProvider(): String = push().id

    /**
     * blockingFirst blocks the calling thread until the token stream emits its first value.
     */
    override fun pushToken(): String = push().token.blockingFirst()

    override fun apiVersion(): String = "16.5.14"

    override fun realmVersion(): String = "6.0.2"

    override fun gitCommitHash(): String = "157d4cac8e9271e46f750c262c23509bb1ee8aaf"

    override fun gitBranch(): String = "HEAD"

    override fun androidVersion(): String = Build.VERSION.RELEASE

    override fun androidApi(): String = Build.VERSION.SDK_INT.toString()

    override fun device(): String = Build.DEVICE

    override fun deviceProduct(): String = Build.PRODUCT

    private fun push(): PushProvider {
        // Looks up the provider registered under "sns", with an FcmPushProvider passed to or() as
        // the alternative. That FcmPushProvider is constructed on every call, whether or not it is
        // used.
        return PushNotification.getProvider("sns").or(FcmPushProvider(Eko.get()))
    }
}

package com.syvavia.social

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.standin.AppServer
import com.syvavia.standin.SocialCloudServer
import com.syvavia.start.HomeBed
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Home (HomeBed) with the chat SDK signed in as the program signs it in: the stand-in SDK server is the SDK's
 * endpoint (a setting), the app server's welcome names the network's SDK key and hands out the user's SDK token
 * (api/v1/auth/amity/push), so after sign-in the welcome sync sets the SDK up and logs [USER] in.
 */
object SdkHomeBed {

    const val USER = "user-1"

    lateinit var social: SocialCloudServer
        private set

    fun start(): AppServer {
        social = SocialCloudServer.start(0, 0).useAsSdkEndpoint()
        return HomeBed.start().welcome(JSONObject().put("currentTime", System.currentTimeMillis())
            .put("network", JSONObject().put("_id", "network-1").put("name", "Stand-in network").put("isSuspended", false)
                .put("sdkApiKey", "sdk-key-1"))
            .put("user", JSONObject().put("_id", USER).put("firstname", "Stand").put("lastname", "In"))
            .put("latestUpdate", JSONObject()))
            .rest("POST", "/api/v1/auth/amity/push") { _, _ -> JSONObject().put("token", "sdk-token-1") }
    }

    /** A REST call to the SDK server as [userId] (logged in first), a client other than the app. */
    fun call(userId: String, method: String, path: String, body: JSONObject): JSONObject {
        val session = request("POST", "api/v4/sessions", null,
            JSONObject().put("userId", userId).put("displayName", userId.replaceFirstChar { it.uppercase() }).put("deviceId", "$userId-phone"))
        return request(method, path, session.getString("accessToken"), body)
    }

    private fun request(method: String, path: String, token: String?, body: JSONObject): JSONObject {
        val connection = URL(social.httpAddress() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    fun stop() {
        HomeBed.stop()
        runCatching { AmityCoreClient.disconnect().subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS) }
        social.stop()
        listOf("http", "socket", "mqtt", "mqtt.port", "mqtt.tls").forEach { System.clearProperty("amity.endpoint.$it") }
    }
}

package com.syvavia.ekosdk.internal.api.http

import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Watches the answers of the authenticated REST calls for the errors that end or pause the
 * session: an expired or refused access token (the session state becomes TokenExpired, so the
 * token is renewed), and a global ban of the user (Terminated).
 */
class AmityErrorInterceptor(private val sessionStateEventBus: SessionStateEventBus) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) {
            return response
        }
        val body = try {
            response.peekBody(MAX_PEEK).string()
        } catch (e: Exception) {
            ""
        }
        val code = try {
            JSONObject(body).optInt("code", 0)
        } catch (e: Exception) {
            0
        }
        when {
            code == AmityError.USER_IS_GLOBAL_BANNED.code -> {
                val message = try { JSONObject(body).optString("message") } catch (e: Exception) { null }
                sessionStateEventBus.publish(
                    SessionState.Terminated(AmityException.create(message, null, AmityError.USER_IS_GLOBAL_BANNED))
                )
            }
            response.code == HttpURLConnection.HTTP_UNAUTHORIZED || code == AmityError.UNAUTHORIZED_ERROR.code || code == AmityError.TOKEN_EXPIRED.code ->
                sessionStateEventBus.publish(SessionState.TokenExpired)
        }
        return response
    }

    companion object {
        private const val MAX_PEEK = 64 * 1024L
    }
}

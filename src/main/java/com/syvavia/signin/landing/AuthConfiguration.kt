package com.syvavia.signin.landing

import android.content.Context
import android.net.Uri
import androidx.annotation.RawRes
import com.syvavia.api.Endpoints
import org.json.JSONObject

/**
 * The identity provider ("True") the app signs in with: its authorization and token endpoints,
 * the app's client id and redirect address, and the scopes asked for. Read from a raw JSON
 * resource: {"client_id", "redirect_uri", "authorization_scope", "authorization_endpoint_uri",
 * "token_endpoint_uri"}. The provider's address is a setting (Endpoints.idp): when set, it replaces
 * the scheme, host and port of both endpoints.
 */
class AuthConfiguration(
    val clientId: String,
    val redirectUri: Uri,
    val authScope: String,
    val authUri: Uri,
    val tokenUri: Uri
) {
    companion object {
        fun from(context: Context, @RawRes resource: Int): AuthConfiguration {
            val text = context.resources.openRawResource(resource).bufferedReader().use { it.readText() }
            val json = JSONObject(text)
            return AuthConfiguration(
                clientId = json.getString("client_id"),
                redirectUri = Uri.parse(json.getString("redirect_uri")),
                authScope = json.optString("authorization_scope", "openid"),
                authUri = atProvider(Uri.parse(json.getString("authorization_endpoint_uri"))),
                tokenUri = atProvider(Uri.parse(json.getString("token_endpoint_uri")))
            )
        }

        private fun atProvider(endpoint: Uri): Uri {
            val provider = Endpoints.idp()?.let { Uri.parse(it) } ?: return endpoint
            return endpoint.buildUpon().scheme(provider.scheme).encodedAuthority(provider.encodedAuthority).build()
        }
    }
}

package com.syvavia.signin.auth

import com.syvavia.core.service.rxsocket.BackendErrorType
import com.google.gson.JsonObject

/**
 * A sign-in failure to show: its type (which dialog) and the backend's extra data (e.g. the
 * token of a change-password request).
 */
class SignInAuthError(val type: BackendErrorType, params: JsonObject? = null) {
    val params: JsonObject = params ?: JsonObject()
}

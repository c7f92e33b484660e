/*
 * Turns HTTP or socket failures into LegacyBackendException, falling back to an empty instance
 * when parsing fails.
 */
package com.syvavia.common.model

import com.syvavia.core.service.rxsocket.LegacyBackendException
import com.google.gson.Gson
import retrofit2.HttpException

object ErrorTypes {

    fun fromThrowable(t: Throwable): LegacyBackendException {
        val exception = t as? HttpException
        // Only an HttpException with an error body yields text; any other throwable gives null and
        // thus the default exception.
        val errorMsg = exception?.response()?.errorBody()?.string()
        return errorMsg?.let { runCatching { Gson().fromJson(it, LegacyBackendException::class.java) }.getOrNull() }
            ?: LegacyBackendException()
    }

    fun fromSocketThrowable(t: Throwable): LegacyBackendException {
        return try {
            // Round-trips the throwable's own fields through JSON, so only fields whose names
            // match are carried over.
            Gson().fromJson(Gson().toJson(t), LegacyBackendException::class.java)
        } catch (e: Exception) {
            LegacyBackendException()
        }

    }

}

/*
 * Builds exceptions that carry an integer error code. It converts Retrofit HTTP failures, I/O
 * failures and raw OkHttp responses into that form. Error bodies are expected to be JSON with
 * `code` and `message` fields. The code is normalised through AmityError.from, so a server code
 * with no matching constant is stored as UNKNOWN's 800000. In every conversion the original
 * throwable is not kept as the cause.
 */
package com.elvivik.socialcloud.sdk.model.core.error

import java.io.IOException
import okhttp3.Response
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The constructor is protected, so callers outside subclasses go through `create`. `code` stores
 * the raw integer rather than the enum.
 */
open class AmityException protected constructor(
    message: String?,
    cause: Throwable?,
    val code: Int
) : Exception(message, cause) {

    companion object {

        /**
         * Stores the constant's numeric value by delegating to the Int overload.
         */
        fun create(
            message: String?,
            cause: Throwable? = null,
            errorCode: AmityError
        ): AmityException {
            return create(message, cause, errorCode.code)
        }

        @JvmStatic
        fun create(
            message: String?,
            cause: Throwable?,
            code: Int
        ): AmityException {
            return AmityException(message, cause, code)
        }

        /**
         * Checks are ordered HttpException, then IOException. A Retrofit HttpException with no
         * error body is not an IOException, so it ends up as "unknown error".
         */
        fun fromThrowable(throwable: Throwable): AmityException {
            if (throwable is HttpException) {
                val response = throwable.response()

                // Obtain error string from HTTP response body
                val errorBody = response?.errorBody()?.string()

                if (errorBody != null) {
                    try {
                        val json = JSONObject(errorBody)

                        // Get error details from the error body
                        val code = json.getInt("code")
                        val message = json.getString("message")

                        // For example, a body of {"code":400304,"message":"banned"} gives code
                        // 400304, while {"code":1,"message":"x"} gives 800000.
                        return create(message, null, AmityError.from(code))
                    } catch (e: Exception) {
                        return create("corrupted error format", null, AmityError.UNKNOWN)
                    }
                }
            }
            // Covers transport failures such as timeouts or refused connections.
            if (throwable is IOException) {
                return create("network error", null, AmityError.CONNECTION_ERROR)
            }
            return create("unknown error", null, AmityError.UNKNOWN)
        }

        fun fromResponse(response: Response): AmityException {
            try {
                // `peekBody` copies the body instead of consuming it, so the response stays
                // readable afterwards. Long.MAX_VALUE places no size limit on the copy held in
                // memory.
                val errorBody = response
                    .peekBody(Long.MAX_VALUE)
                    .string()
                val json = JSONObject(errorBody)

                // Get error details from the error body
                val code = json.getInt("code")
                val message = json.getString("message")
                return create(message, null, AmityError.from(code))
            } catch (e: Exception) {
                return create("corrupted error format", null, AmityError.UNKNOWN)
            }
        }
    }
}

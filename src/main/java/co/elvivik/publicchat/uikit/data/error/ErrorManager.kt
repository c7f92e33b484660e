package co.elvivik.publicchat.uikit.data.error

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * Turns a failure of a kit server call into a message for the user: the server's "message" when
 * it sent one, else the error's own message.
 */
class ErrorManager {

    fun getErrorMessage(throwable: Throwable): String {
        if (throwable is HttpException) {
            val body = throwable.response()?.errorBody()?.string()
            val message = body?.let {
                try {
                    JsonParser.parseString(it).asJsonObject.get("message")?.asString
                } catch (e: Exception) {
                    null
                }
            }
            if (!message.isNullOrEmpty()) return message
            return "HTTP ${throwable.code()}"
        }
        return throwable.message ?: throwable.javaClass.simpleName
    }
}

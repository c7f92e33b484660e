package co.elvivik.publicchat.uikit.data.user.model

import com.google.gson.annotations.SerializedName

/**
 * Where a friendship stands: friends, a request waiting for an answer, or nothing (no request, or
 * a rejected or removed one). [apiKey] is the server's (and the database's) value.
 */
enum class Status(val apiKey: String) {
    @SerializedName("accepted")
    Accepted("accepted"),

    @SerializedName("pending")
    Pending("pending"),

    @SerializedName("unknown")
    Unknown("unknown");

    companion object {
        fun fromApiKey(apiKey: String?): Status = values().firstOrNull { it.apiKey == apiKey } ?: Unknown
    }
}

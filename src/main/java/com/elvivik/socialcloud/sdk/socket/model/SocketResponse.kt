/*
 * Holds a socket reply's status text, message, code and JSON data. It reads success from the
 * status string and deserializes the data payload into a requested type with the shared EkoGson
 * instance.
 */
package com.elvivik.socialcloud.sdk.socket.model

import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SocketResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String,
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: JsonObject
) {

    /**
     * Any status other than "success", including an unrecognized one, maps to ERROR, so isSuccess
     * is true only for an exact "success".
     */
    fun isSuccess() = Objects.equal(Status.fromJson(status), Status.SUCCESS)

    fun <T> getData(dataType: Class<T>): T {
        return EkoGson.get().fromJson(data, dataType)
    }

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
            .omitNullValues()
            .add("status", status)
            .add("message", message)
            .add("code", code)
            .add("data", data)
            .toString()
    }

    enum class Status(val json: String) {
        SUCCESS("success"),
        ERROR("error");

        companion object {
            /**
             * A null value, or an unknown one such as "pending", matches no constant and falls
             * back to ERROR.
             */
            fun fromJson(jsonValue: String?): Status {
                for (status in values()) {
                    if (status.json == jsonValue) {
                        return status
                    }
                }
                return ERROR
            }
        }
    }
}

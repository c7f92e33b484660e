package com.elvivik.socialcloud.sdk.core

import android.os.Parcel
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Writes a Gson JsonObject (metadata, custom message data) into a parcel as its JSON text, with a
 * null marker, and reads it back. The result of [create] takes the nullability the caller asks for:
 * it is null exactly when null was written.
 */
object JsonObjectParceler {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : JsonObject?> create(parcel: Parcel): T {
        val text = parcel.readString()
        return (if (text == null) null else JsonParser.parseString(text).asJsonObject) as T
    }

    @JvmStatic
    fun write(json: JsonObject?, parcel: Parcel, flags: Int) {
        parcel.writeString(json?.toString())
    }

    @JvmName("writeTo")
    fun JsonObject?.write(parcel: Parcel, flags: Int) {
        write(this, parcel, flags)
    }
}

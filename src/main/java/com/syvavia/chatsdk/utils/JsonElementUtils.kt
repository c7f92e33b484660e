package com.syvavia.chatsdk.utils

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The element's text: its string value for a primitive, its JSON for an object or array, and ""
 * when it is missing or JSON null.
 */
fun JsonElement?.nonNull(): String = when {
    this == null || isJsonNull -> ""
    isJsonPrimitive -> asString
    else -> toString()
}

/** Same as [JsonElement.nonNull], called with the element as argument. */
@JvmName("nonNullOf")
fun nonNull(element: JsonElement?): String = element.nonNull()

/**
 * The element as an object, or an empty object when it is missing or not an object.
 */
fun JsonElement?.nonNullAsJsonObject(): JsonObject =
    if (this != null && isJsonObject) asJsonObject else JsonObject()

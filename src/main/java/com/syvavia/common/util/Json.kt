package com.syvavia.common.util

import com.google.gson.JsonObject
import org.json.JSONObject

object Json {
    /** The same JSON as an org.json object, the form the older repositories read. */
    @JvmStatic
    fun oldFormat(json: JsonObject): JSONObject = JSONObject(json.toString())
}

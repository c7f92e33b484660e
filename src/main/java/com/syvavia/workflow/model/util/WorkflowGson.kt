package com.syvavia.workflow.model.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

import org.joda.time.DateTime

/**
 * The one Gson the workflow module reads server replies and stores rows with. Joda DateTime values
 * travel as ISO-8601 strings (an epoch-millis number is read too).
 */
object WorkflowGson {

  private val gson: Gson by lazy {
    GsonBuilder()
      .registerTypeAdapter(DateTime::class.java, JsonSerializer<DateTime> { src, _, _ ->
        if (src == null) JsonNull.INSTANCE else JsonPrimitive(src.toString())
      })
      .registerTypeAdapter(DateTime::class.java, JsonDeserializer<DateTime?> { json, _, _ ->
        when {
          json == null || json.isJsonNull -> null
          json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> DateTime(json.asLong)
          else -> json.asString.takeIf { it.isNotEmpty() }?.let { DateTime(it) }
        }
      })
      .create()
  }

  fun get(): Gson = gson
}

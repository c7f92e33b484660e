package com.syvavia.workflow.presentation.epoxy

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.syvavia.workflow.extendsions.model.entity.template.TemplateFieldModel

/**
 * Turns the JSON answers of a form into label/value pairs for display.
 */
internal object WorkflowInputValues {

  /**
   * With fields, their labels in the fields' order (answers stored under the field id); without,
   * every key of data. Arrays are joined with commas, objects show their "name", "label" or
   * "value".
   */
  fun pairs(fields: List<TemplateFieldModel>?, data: JsonElement?): List<Pair<String, String>> {
    val values = data?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    return if (!fields.isNullOrEmpty()) {
      fields.map { field -> (field.label ?: field.id.orEmpty()) to text(values.get(field.id.orEmpty())) }
    } else {
      values.entrySet().map { (key, value) -> key to text(value) }
    }
  }

  fun text(element: JsonElement?): String = when {
    element == null || element.isJsonNull -> ""
    element.isJsonPrimitive -> element.asString
    element.isJsonArray -> element.asJsonArray.joinToString(", ") { text(it) }
    else -> {
      val obj = element.asJsonObject
      listOf("name", "label", "value", "fileName").firstNotNullOfOrNull { key ->
        obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString
      } ?: obj.toString()
    }
  }
}

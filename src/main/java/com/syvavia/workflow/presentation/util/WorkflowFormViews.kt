package com.syvavia.workflow.presentation.util

import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.syvavia.workflow.extendsions.model.entity.template.TemplateFieldModel

/**
 * A simple form for the fields of a template: a label and a text field per template field. Choice
 * fields take their options comma-separated; numbers take digits. Answers come back as JSON keyed
 * by field id.
 */
class WorkflowFormViews(private val context: Context, private val container: LinearLayout) {

  private val inputs = LinkedHashMap<TemplateFieldModel, EditText>()

  fun show(fields: List<TemplateFieldModel>?) {
    container.removeAllViews()
    inputs.clear()
    val density = context.resources.displayMetrics.density
    fields.orEmpty().forEach { field ->
      val label = TextView(context).apply {
        text = if (field.isRequired) "${field.label ?: field.id} *" else (field.label ?: field.id)
        setPadding(0, (12 * density).toInt(), 0, (4 * density).toInt())
      }
      val edit = EditText(context).apply {
        hint = field.meta?.placeholder ?: field.meta?.options?.joinToString(", ").orEmpty()
        inputType = when (field.type) {
          "number" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
          "textarea", "paragraph" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
          else -> InputType.TYPE_CLASS_TEXT
        }
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      }
      container.addView(label)
      container.addView(edit)
      inputs[field] = edit
    }
  }

  /** The first required field left empty, or null when the form is complete. */
  fun firstMissingRequired(): TemplateFieldModel? =
    inputs.entries.firstOrNull { (field, edit) -> field.isRequired && edit.text.isNullOrBlank() }?.key

  fun showRequiredError(field: TemplateFieldModel, message: String) {
    inputs[field]?.error = message
  }

  /** The answers, keyed by field id; choice fields with several values as arrays. */
  fun values(): JsonObject {
    val json = JsonObject()
    inputs.forEach { (field, edit) ->
      val id = field.id ?: return@forEach
      val text = edit.text?.toString()?.trim().orEmpty()
      if (text.isEmpty()) return@forEach
      when (field.type) {
        "checkbox", "multiple" -> json.add(id, JsonArray().apply {
          text.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { add(it) }
        })
        "number" -> json.addProperty(id, text.toBigDecimalOrNull() ?: return@forEach)
        else -> json.addProperty(id, text)
      }
    }
    return json
  }
}

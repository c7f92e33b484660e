/*
 * Gives Room a text form for TemplateFieldMetaModel: on write the model becomes a JSON string, and
 * on read that string is parsed back into a TemplateFieldMetaModel.
 */
package com.syvavia.workflow.model.converter

import androidx.room.TypeConverter
import com.syvavia.workflow.extendsions.model.entity.template.TemplateFieldMetaModel
import com.syvavia.workflow.model.util.WorkflowGson

class TemplateFieldMetaConverter {
    @TypeConverter
    fun toTemplateFieldMetaModel(data: String): TemplateFieldMetaModel {
        return WorkflowGson.get().fromJson(data, TemplateFieldMetaModel::class.java)
    }

    @TypeConverter
    fun fromTemplateFieldMetaModel(model: TemplateFieldMetaModel): String {
        return WorkflowGson.get().toJson(model)
    }
}

/*
 * Stores a TemplateFieldModel in Room as its JSON form and rebuilds it from that text on read,
 * using the serializer from WorkflowGson.get() both ways.
 */
package com.syvavia.workflow.model.converter

import androidx.room.TypeConverter
import com.syvavia.workflow.extendsions.model.entity.template.TemplateFieldModel
import com.syvavia.workflow.model.util.WorkflowGson

class TemplateFieldConverter {
    @TypeConverter
    fun toTemplateFieldModel(data: String): TemplateFieldModel {
        return WorkflowGson.get().fromJson(data, TemplateFieldModel::class.java)
    }

    @TypeConverter
    fun fromTemplateFieldModel(model: TemplateFieldModel): String {
        return WorkflowGson.get().toJson(model)
    }
}

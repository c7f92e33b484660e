/*
 * Lets Room keep a TemplateModel as JSON text: toJson writes it, and fromJson rebuilds it against
 * the TemplateModel class, both through WorkflowGson.get().
 */
package com.syvavia.workflow.model.converter

import androidx.room.TypeConverter
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.model.util.WorkflowGson

class TemplateConverter {

    @TypeConverter
    fun toTemplateModel(data: String): TemplateModel {
        return WorkflowGson.get().fromJson(data, TemplateModel::class.java)
    }

    @TypeConverter
    fun fromTemplatedModel(model: TemplateModel): String {
        return WorkflowGson.get().toJson(model)
    }
}

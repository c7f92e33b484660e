/*
 * Lets Room persist a WorkflowHomeTemplate as a JSON string, serializing on write and parsing back
 * into the same class on read through WorkflowGson.get().
 */
package com.syvavia.workflow.model.converter

import androidx.room.TypeConverter
import com.syvavia.workflow.extendsions.model.entity.homeview.WorkflowHomeTemplate
import com.syvavia.workflow.model.util.WorkflowGson

class WorkflowHomeTemplateConverter {

    @TypeConverter
    fun toWorkflowHomeTemplate(data: String): WorkflowHomeTemplate {
        return WorkflowGson.get().fromJson(data, WorkflowHomeTemplate::class.java)
    }

    @TypeConverter
    fun fromWorkflowHomeTemplate(model: WorkflowHomeTemplate): String {
        return WorkflowGson.get().toJson(model)
    }
}

/*
 * Lets Room keep a WorkflowScheduleRepeatOption as JSON text, written with toJson and read back
 * with fromJson through WorkflowGson.get().
 */
package com.syvavia.workflow.model.converter

import androidx.room.TypeConverter
import com.syvavia.workflow.extendsions.model.entity.schedule.WorkflowScheduleRepeatOption
import com.syvavia.workflow.model.util.WorkflowGson

class WorkflowRepeatConverter {

    /**
     * Room chooses a converter by its parameter and return types, so the method name plays no part
     * in matching.
     */
    @TypeConverter
    fun toToWorkflowRepeatModel(data: String): WorkflowScheduleRepeatOption {
        return WorkflowGson.get().fromJson(data, WorkflowScheduleRepeatOption::class.java)
    }

    @TypeConverter
    fun fromWorkflowRepeatModel(model: WorkflowScheduleRepeatOption): String {
        return WorkflowGson.get().toJson(model)
    }
}

/*
 * Converts a WorkflowDetailModel to and from JSON text for Room through WorkflowGson.get(),
 * logging the input and the result of each step under the converter_ tag.
 */
package com.syvavia.workflow.model.converter

import android.util.Log
import androidx.room.TypeConverter
import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowDetailModel
import com.syvavia.workflow.model.util.WorkflowGson

class WorkflowDetailModelConverter {

    @TypeConverter
    fun toWorkflowDetailModel(data: String): WorkflowDetailModel? {
        // These calls log at error level, so every read of the column writes the raw JSON to the
        // log.
        Log.e("converter_","to1 - " + data)
        val model = WorkflowGson.get().fromJson(data, WorkflowDetailModel::class.java)
        Log.e("converter_","to2 - " + model)
        return model
    }

    @TypeConverter
    fun fromWorkflowDetailModel(model: WorkflowDetailModel?): String {
        Log.e("converter_","from1 - " + model)
        // A null model is passed straight to toJson, which Gson writes as the text null.
        val value = WorkflowGson.get().toJson(model)
        Log.e("converter_","from2 - " + value)
        return value
    }
}

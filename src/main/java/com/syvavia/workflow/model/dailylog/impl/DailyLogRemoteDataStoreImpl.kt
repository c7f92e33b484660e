/*
 * Fetches daily logs and their templates over a WorkflowSocket and submits logs through it. Each
 * call sends the request under its own method name as a WorkflowRequest and gets a JsonElement
 * back. The getters turn that reply into a typed model by printing it to JSON text and parsing it
 * with WorkflowGson.get(), while submission discards the reply and only reports completion or
 * failure.
 */
package com.syvavia.workflow.model.dailylog.impl

import com.syvavia.workflow.extendsions.model.entity.dailylog.DailyLogDetailModel
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.GetDailyLogRequest
import com.syvavia.workflow.extendsions.model.request.GetDailyLogTemplateRequest
import com.syvavia.workflow.extendsions.model.request.SubmitDailyLogRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.dailylog.api.DailyLogRemoteDataStore
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import dagger.Module
import io.reactivex.Completable
import io.reactivex.Single

@Module
class DailyLogRemoteDataStoreImpl : DailyLogRemoteDataStore<DailyLogDetailModel> {

    override fun getDailyLogById(
            request: GetDailyLogRequest,
            socket: WorkflowSocket
    ): Single<DailyLogDetailModel> {
        // The reply is mapped into a model, then toSingle turns the rpc result into the Single the
        // interface returns.
        return socket.rpc(request.method, request as WorkflowRequest)
                .map { jsonElement: JsonElement ->
                    val jsonObject: JsonObject? = jsonElement.asJsonObject
                    if (jsonObject != null) {
                        // The object is printed back to text and parsed again, not read from the
                        // tree, to build the DailyLogDetailModel.
                        WorkflowGson.get().fromJson(jsonObject.toString(), DailyLogDetailModel::class.java)
                    } else {
                        DailyLogDetailModel()
                    }
                }.toSingle()
    }

    override fun getDailyLogTemplate(
            request: GetDailyLogTemplateRequest,
            socket: WorkflowSocket
    ): Single<TemplateModel> {
        // Same path as getDailyLogById, but the object becomes a TemplateModel, with a default
        // TemplateModel in the else branch.
        return socket.rpc(request.method, request as WorkflowRequest)
                .map { jsonElement: JsonElement ->
                    val jsonObject: JsonObject? = jsonElement.asJsonObject
                    if (jsonObject != null) {
                        WorkflowGson.get().fromJson(jsonObject.toString(), TemplateModel::class.java)
                    } else {
                        TemplateModel()
                    }
                }.toSingle()
    }

    override fun submitDailyLog(
            request: SubmitDailyLogRequest,
            socket: WorkflowSocket
    ): Completable {
        // ignoreElement drops the reply body, so the Completable only signals whether the call
        // finished or failed.
        return socket.rpc(request.method, request as WorkflowRequest).ignoreElement()
    }
}

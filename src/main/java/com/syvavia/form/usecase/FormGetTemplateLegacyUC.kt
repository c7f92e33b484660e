/*
 * Fetches one form template by id over RxEkoStream and turns the reply into a
 * FormFieldTemplateModel. The request runs on the io scheduler. The first result is cast to a
 * JSONObject and passed through prepareResult, so each field and response tier carries its own raw
 * JSON. The result is then parsed with the shared Gson instance.
 */
package com.syvavia.form.usecase

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.FormRequestAction
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.form.model.FormFieldTemplateModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object FormGetTemplateLegacyUC : BaseLegacyUC {

    /**
     * Emits one model per call; a reply whose result1 is not a JSONObject fails the Single with a
     * ClassCastException.
     */
    fun execute(templateId: String): Single<FormFieldTemplateModel> {
        return RxEkoStream.send(FormRequestAction.GET_TEMPLATE_BY_ID, templateId)
            .subscribeOn(Schedulers.io())
            .map { result -> result.result1.get() as JSONObject }
            .map { result ->
                 EkoGsonProvider.get().fromJson(
                     prepareResult(result).toString(),
                     FormFieldTemplateModel::class.java
                 )
            }
    }

    /**
     * Stores the original JSON text of every entry in "fields" and "responseTiers"
     * inside that entry, under "org_field" and "orgData" respectively.
     */
    private fun prepareResult(result: JSONObject): JSONObject {
        if (result.has("fields")) {
            val fieldsArray = result.getJSONArray("fields")
            val fieldCount: Int = fieldsArray.length()
            for (i in 0 until fieldCount) {
                val field = fieldsArray.optJSONObject(i)
                // optString is read before put, so the stored text is the entry as it stood before
                // org_field was added.
                field.put("org_field", fieldsArray.optString(i, null))
            }
        }
        if (result.has("responseTiers")) {
            val responseTiersArray = result.getJSONArray("responseTiers")
            val tierCount: Int = responseTiersArray.length()
            for (j in 0 until tierCount) {
                val field = responseTiersArray.optJSONObject(j)
                field.put("orgData", responseTiersArray.optString(j, null))
            }
        }
        return result
    }
}

/*
 * Represents category results from one of two sources: a list already loaded locally, or a raw
 * network Response. Callers can branch on the sealed subtypes with a when.
 */
package com.rallenor.rnrsdk.category.model

import com.rallenor.rnrsdk.category.api.entity.RnRCategoryEntity
import com.rallenor.rnrsdk.util.ErrorResponse
import com.google.gson.Gson
import retrofit2.Response

sealed class CategoryListStatus{

    class CategoryListDb(val categoryListEntity: List<RnRCategoryEntity> ) : CategoryListStatus()
    class CategoryListResponse(val categoryResponse: Response<List<RnRCategoryEntity>> ) : CategoryListStatus(){
        val isSuccess
            get() = categoryResponse.isSuccessful

        val categoryList: List<RnRCategoryEntity>
            get() = if(isSuccess) categoryResponse.body() ?: emptyList() else emptyList()

        /**
         * Parses the error body's JSON into ErrorResponse, and is null when the response has no
         * error body.
         */
        val error: ErrorResponse?
            get() = categoryResponse.errorBody()?.let {
                Gson().fromJson(it.string(), ErrorResponse::class.java)
            }
    }

}

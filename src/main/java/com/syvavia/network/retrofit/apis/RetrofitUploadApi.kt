package com.syvavia.network.retrofit.apis

import retrofit.client.Response
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.Query
import retrofit.http.Streaming
import rx.Observable

/**
 * File transfers of the app server's REST API (Retrofit 1 adapter).
 */
interface RetrofitUploadApi {

    /**
     * The PDF rendering of a form, with dates written in the given time zone id.
     */
    @Streaming
    @GET("/v1/form/{formId}/pdf")
    fun downloadPDF(@Path("formId") formId: String, @Query("timezone") timeZone: String): Observable<Response>
}

package com.syvavia.network.retrofit.apis

import retrofit.client.Response
import retrofit.http.GET
import retrofit.http.Multipart
import retrofit.http.POST
import retrofit.http.Part
import retrofit.http.Path
import retrofit.http.Query
import retrofit.http.Streaming
import retrofit.mime.TypedFile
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

    /**
     * Uploads one file; the server answers with the key it stores the file under.
     */
    @Multipart
    @POST("/file/upload")
    fun uploadFile(@Part("file") file: TypedFile): Observable<UploadResponse>

    class UploadResponse {
        var key: String? = null
    }
}

package com.syvavia.rxuploadservice.extension

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.syvavia.eko.Utils.NetUtil
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** The answer of an upload: the server's HTTP status and its JSON body. */
class UploadResult(val code: Int, val responseBody: JsonElement)

/**
 * Uploads the content of this uri as the multipart field "file" to url, with the given headers;
 * emits the server's answer once and completes (fails when the server refuses the upload).
 */
fun Uri.upload(context: Context, url: String, headers: Map<String, String>): Observable<UploadResult> =
    Observable.fromCallable {
        val resolver = context.contentResolver
        val bytes = resolver.openInputStream(this)?.use { it.readBytes() } ?: throw IOException("Cannot read $this")
        val name = resolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: lastPathSegment ?: "upload"
        val type = resolver.getType(this) ?: "application/octet-stream"
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", name, bytes.toRequestBody(type.toMediaTypeOrNull()))
            .build()
        NetUtil.getOkHttpClient().newCall(Request.Builder().url(url).apply { headers.forEach { (k, v) -> addHeader(k, v) } }.post(body).build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code} $text")
            UploadResult(response.code, if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text))
        }
    }

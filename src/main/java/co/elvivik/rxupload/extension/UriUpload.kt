/*
 * Sends one file from a uri as a multipart POST through a shared OkHttp client and reports
 * progress as a stream. On subscription it reads the name, type and size and emits a zero-progress
 * item. It then builds a request body that emits progress while OkHttp writes it and runs the call
 * synchronously on the subscribing thread. Headers are [RxUploadService]'s merged with the
 * caller's, and the address comes from its resolve. Cancelling the subscription cancels the call.
 */
package co.elvivik.rxupload.extension

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import co.elvivik.rxupload.FileProperties
import co.elvivik.rxupload.RxUploadService
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Built on first use and shared by every upload, so connections are reused; the long write and
 * read timeouts leave room for large files and slow server answers.
 */
private val uploadClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()
}

/**
 * Uploads the file at this uri as the multipart part "file" to [path] (a full address, or a path
 * under [RxUploadService.baseUrl]), with [headers] (after [RxUploadService.defaultHeaders]) and the
 * form fields [params]. Emits the progress while the body is sent (progress below 100) and, once
 * the server answered with a success code, one last item with progress 100 and the parsed
 * response body. An error answer fails the stream with an [IOException] holding the body. When
 * [uploadId] is given, it is sent as the "uploadId" form field. The request is cancelled when the
 * subscriber cancels.
 */
fun Uri.upload(
    context: Context,
    path: String,
    headers: Map<String, Any> = emptyMap(),
    params: Map<String, Any> = emptyMap(),
    uploadId: String? = null
): Flowable<FileProperties> {
    val uri = this
    return Flowable.create({ emitter ->
        val resolver = context.contentResolver
        val fileName = uri.displayName(context)
        // The resolver's type wins. Otherwise the lowercased file extension is looked up, so
        // "Photo.JPG" gives image/jpeg, and with no known type a generic binary type is used.
        val mimeType = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        val fileSize = uri.size(context)
        val base = FileProperties(uri.toString(), fileName, mimeType, fileSize)
        // Sent before any network work, so a subscriber sees the file's name and size at progress
        // 0 at once.
        emitter.onNext(base)

        // Starts at 0, so the next emission waits until the percent reaches 1.
        var lastProgress = 0
        val fileBody = object : RequestBody() {
            override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()
            // -1 marks an unknown size; OkHttp then also treats the whole multipart body as of
            // unknown length.
            override fun contentLength(): Long = if (fileSize > 0) fileSize else -1L
            override fun writeTo(sink: BufferedSink) {
                val input = uri.openStream(context) ?: throw IOException("Cannot open $uri")
                input.use { stream ->
                    val buffer = ByteArray(64 * 1024)
                    var written = 0L
                    while (true) {
                        val read = stream.read(buffer)
                        if (read == -1) break
                        sink.write(buffer, 0, read)
                        written += read
                        // 100 is kept for the answer of the server.
                        val progress = if (fileSize > 0) ((written * 99) / fileSize).toInt() else 0
                        // Emits only when the percent changes, so writing gives at most 99
                        // progress items; LATEST backpressure keeps only the newest while the
                        // subscriber lags.
                        if (progress != lastProgress && !emitter.isCancelled) {
                            lastProgress = progress
                            emitter.onNext(base.copy(bytesWritten = written, progress = progress))
                        }
                    }
                }
            }
        }
        // Form fields go before the file part, in the map's iteration order, each value sent as
        // its toString.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            params.forEach { (key, value) -> addFormDataPart(key, value.toString()) }
            uploadId?.let { addFormDataPart("uploadId", it) }
            addFormDataPart("file", fileName, fileBody)
        }.build()
        // With + a caller header overrides a default one of the same name. resolve throws for a
        // relative path when no base url is set, and create turns that into a stream error.
        val request = Request.Builder().url(RxUploadService.resolve(path)).apply {
            (RxUploadService.defaultHeaders + headers).forEach { (key, value) -> header(key, value.toString()) }
        }.post(body).build()

        val call = uploadClient.newCall(request)
        // Set before the blocking execute, so cancelling from another thread aborts the running
        // call.
        emitter.setCancellable { call.cancel() }
        try {
            call.execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    // An empty error body falls back to the status, as in "HTTP 413".
                    throw IOException(text.ifEmpty { "HTTP ${response.code}" })
                }
                // A blank answer becomes JsonNull; malformed JSON throws and fails the stream
                // through the catch below.
                val json = if (text.isBlank()) com.google.gson.JsonNull.INSTANCE else JsonParser.parseString(text)
                emitter.onNext(base.copy(bytesWritten = fileSize, progress = 100, responseBody = json))
                emitter.onComplete()
            }
        } catch (e: Exception) {
            // Once the subscription is cancelled, the exception thrown by the aborted call is not
            // reported.
            if (!emitter.isCancelled) emitter.tryOnError(e)
        }
    }, BackpressureStrategy.LATEST)
}

/**
 * A uri with no scheme or the file scheme is read from its path; other schemes go through the
 * content resolver, which may answer null.
 */
private fun Uri.openStream(context: Context) =
    if (scheme == null || scheme == "file") File(path!!).inputStream() else context.contentResolver.openInputStream(this)

/**
 * For content uris the provider's display name is used. Otherwise, or when the provider gives
 * none, the last path segment is used, and "file" when even that is missing.
 */
private fun Uri.displayName(context: Context): String {
    if (scheme == "content") {
        context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(0)?.let { return it }
            }
        }
    }
    return lastPathSegment?.substringAfterLast('/') ?: "file"
}

/**
 * Returns -1 when neither the file nor the provider gives a size; the upload then runs with
 * unknown length.
 */
private fun Uri.size(context: Context): Long {
    if (scheme == null || scheme == "file") {
        return File(path!!).length()
    }
    context.contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            return cursor.getLong(0)
        }
    }
    return -1L
}

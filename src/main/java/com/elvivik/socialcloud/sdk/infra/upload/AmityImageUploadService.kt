/*
 * Prepares a local or content image for upload, sends it to the files endpoint, and reports
 * progress, completion or failure as a stream of results. First the image is copied into app
 * storage under its display name and its EXIF orientation is read. The decoded bitmap is then
 * rotated or mirrored to match and re-encoded as a full-quality JPEG in the cache directory. That
 * cache file is what gets uploaded, and it is deleted once the upload reports 100 percent or
 * fails. On completion the server's file entity is stored in the local database and wrapped in an
 * image result.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import co.elvivik.rxupload.extension.upload
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult.COMPLETE
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult.ERROR
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult.PROGRESS
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * The constructor is private, so instances come only from the nested Builder.
 */
class AmityImageUploadService private constructor(
    private val uri: Uri,
    private val uploadId: String?,
    private val isFullImage: Boolean
) : AmityUploadService<AmityUploadResult<AmityImage>>() {

    /**
     * The flag is sent as an upload parameter, so the same service serves both full-size and
     * reduced uploads depending on the builder setting.
     */
    override fun getUploadParams(): Map<String, Any> =
        mapOf(
            "isFullImage" to isFullImage
        )

    /**
     * No extra headers are added beyond whatever the upload extension supplies itself.
     */
    override fun getUploadHeaders(): Map<String, Any> = emptyMap()

    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityImage>> {
        return uploadContentUri(uri)
    }

    /**
     * Failures from both stages become a final ERROR item rather than an error signal, so
     * subscribers see one ERROR and then a normal completion.
     */
    private fun uploadContentUri(uri: Uri): Flowable<AmityUploadResult<AmityImage>> {
        val context = AppContext.get()
        return rewriteImageFile(context, uri)
            .flatMapPublisher { tempFile ->
                val newUri = Uri.fromFile(tempFile)

                // Each progress event from the upload is mapped to a result, so a single upload
                // yields several PROGRESS items followed by one COMPLETE or ERROR.
                newUri.upload(
                    AppContext.get(),
                    "api/v3/files",
                    getUploadHeaders(),
                    getUploadParams(),
                    uploadId = uploadId)
                    .flatMap {
                        // Progress equal to 100 is treated as completion; below that, only an
                        // AmityUploadInfo is emitted.
                        if (it.progress == 100) {
                            // The cache copy is no longer needed once the bytes are sent, so it is
                            // removed before the response is processed.
                            deleteFile(tempFile)
                            // Parsing and the database insert run on the io scheduler; the result
                            // is then moved to the main thread before COMPLETE is emitted.
                            Single.fromCallable {
                                val body = parseEkoFileEntity(it.responseBody)
                                UserDatabase.get().fileDao().insert(body.apply {
                                    // The stored entity records the local path reported by the
                                    // upload event alongside the server's file data.
                                    filePath = it.uri.path
                                })

                                return@fromCallable body
                            }.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMapPublisher { entity ->
                                    val uploadedImage = AmityImage(
                                        entity.fileId,
                                        entity.filePath,
                                        it
                                    )
                                    Flowable.just(COMPLETE(uploadedImage))
                                }
                        } else {
                            Flowable.just(PROGRESS(AmityUploadInfo(it)))
                        }
                    }.onErrorReturn {
                        // Upload failures are turned into an error via parseErrorResponse, and the
                        // temp file is still deleted so failed attempts leave nothing in the
                        // cache.
                        val error = parseErrorResponse(it.message)
                        deleteFile(tempFile)
                        ERROR(error)
                    }
            }.onErrorReturn {
                // Reaching this handler means the image could not be prepared, so no temp file
                // exists, and the error code is always UNKNOWN.
                val error = AmityException.create(message = it.message, errorCode = AmityError.UNKNOWN)
                ERROR(error)
            }
    }

    /**
     * Produces the oriented JPEG in the cache directory; the first stage emits the copied file
     * paired with an orientation that may be null.
     */
    private fun rewriteImageFile(context: Context, fileUri: Uri): Single<File> {
        return Single.create<Pair<File, Int?>> { emitter ->
            var uri = fileUri
            // A non-content URI is taken as a plain file path and inserted into the media store,
            // so that the display-name query below has a content URI to work on.
            if (uri.scheme != "content") {
                val file = File(uri.path!!)
                try {
                    uri = Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            AppContext.get().contentResolver,
                            file.absolutePath, null, null
                        )
                    )
                } catch (e: FileNotFoundException) {
                    emitter.onError(e)
                }
            }

            // A null cursor ends the stream with FileNotFoundException.
            context.contentResolver.query(uri, null, null, null, null)?.let { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                val name = cursor.getString(nameIndex)
                // Taking File(name).name drops any directory parts of the display name, so
                // "../a/b.jpg" becomes "b.jpg" inside filesDir.
                val file = File(context.filesDir, File(name).name)
                try {
                    // The canonical-path check rejects any name whose resolved parent is not
                    // filesDir, and it throws before anything is written.
                    if (file.canonicalFile.parentFile != context.filesDir.canonicalFile) {
                        throw SecurityException("Invalid file name: $name")
                    }
                    var exifOrientation: Int? = null
                    try {
                        // On API 24 and up, ExifInterface can read from a stream, so orientation
                        // is taken from the source; older versions read it from the copied file
                        // after the copy.
                        exifOrientation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            context.contentResolver.openInputStream(uri)?.use { exifStream ->
                                ExifInterface(
                                    exifStream
                                ).getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL
                                )
                            }
                        } else {
                            null // read from the copied file below
                        }
                    } catch (ignored: Exception) {
                    }
                    val inputStream =
                        context.contentResolver.openInputStream(uri) // getting stream from uri
                    if (inputStream != null) {
                        inputStream.use {
                            FileOutputStream(file).use { outputStream ->
                                var read: Int
                                val bufferSize = 1024 * 1024 // use 1MB buffer
                                // The buffer is the stream's available byte count capped at 1MB,
                                // falling back to 1MB when nothing is reported: 300000 available
                                // gives a 300000-byte buffer, while 5MB or 0 available gives 1MB.
                                val buffers = ByteArray(
                                    inputStream.available().coerceAtMost(bufferSize).takeIf { it > 0 } ?: bufferSize
                                )
                                // Only the bytes actually read are written on each pass; -1 marks
                                // the end of the stream.
                                while (inputStream.read(buffers).also { bufferStream -> read = bufferStream } != -1) {
                                    outputStream.write(buffers, 0, read)
                                }
                            }
                        }
                        // Missing or unreadable EXIF data leaves the orientation null, and the
                        // image is then used as decoded.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            try {
                                exifOrientation = ExifInterface(file.absolutePath).getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL
                                )
                            } catch (ignored: Exception) {
                            }
                        }
                        emitter.onSuccess(Pair(file, exifOrientation))
                    } else {
                        emitter.onError(FileNotFoundException("Unable to open $uri"))
                    }
                } catch (e: Throwable) {
                    AmityLog.e("Exception ${e.message}")
                    emitter.onError(e)
                } finally {
                    cursor.close()
                }
            } ?: emitter.onError(FileNotFoundException("Unable to query $uri"))
        }
            .flatMap { (file, exifOrientation) ->
                var bitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
                // A null orientation skips correction entirely.
                exifOrientation?.let {
                    val orientedBitmap = fixOrientation(bitmap, it)
                    if (orientedBitmap != null) bitmap = orientedBitmap
                }
                // Re-encoding writes a fresh JPEG, so the uploaded file is the corrected bitmap
                // and not the copy in filesDir.
                saveMediaToCache(context, bitmap)
            }
    }

    // Applies the EXIF orientation to the bitmap; the source bitmap is recycled when a new one is created
    private fun fixOrientation(srcImg: Bitmap, exifOrientation: Int?): Bitmap? {
        return try {
            val matrix = Matrix()
            // Each EXIF value maps to a matrix: ROTATE_90 turns the image 90 degrees clockwise,
            // and TRANSPOSE rotates 90 degrees and then mirrors horizontally.
            when (exifOrientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL ->
                    matrix.postScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 ->
                    matrix.postRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.postRotate(180f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.postRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_90 ->
                    matrix.postRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.postRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 ->
                    matrix.postRotate(-90f)
                // NORMAL and unrecognised values return the source untouched, so no new bitmap is
                // allocated and nothing is recycled.
                ExifInterface.ORIENTATION_NORMAL -> return srcImg
                else -> return srcImg
            }
            // Passing true enables filtering, which smooths the pixels when the matrix transforms
            // the image.
            val fixedBitMap = Bitmap.createBitmap(
                srcImg,
                0,
                0,
                srcImg.width,
                srcImg.height,
                matrix,
                true
            )
            srcImg.recycle()
            fixedBitMap
        } catch (e: Exception) {
            AmityLog.e("Fail to rotate image with exception: ${e.message}")
            srcImg
        }
    }

    private fun saveMediaToCache(context: Context, bitmap: Bitmap): Single<File> {
        return Single.create<File> { emitter ->
            try {
                // The millisecond timestamp in the name keeps successive cache files distinct
                // unless two are written within the same millisecond.
                val fileName = "img_cache_" + System.currentTimeMillis() + ".jpg"
                val file = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    File("${context.cacheDir.absolutePath}${File.separator}${fileName}")
                } else {
                    File(context.cacheDir, fileName)
                }

                // The stream is closed by use before the file is emitted, so the JPEG is fully
                // written when the upload starts.
                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                }
                emitter.onSuccess(file)
            } catch (e: Throwable) {
                AmityLog.e("error: $e")
                emitter.onError(e)
            }
        }
    }

    /**
     * The boolean returned by delete is not checked.
     */
    private fun deleteFile(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * The uri field is lateinit, so calling build before fileUri throws; isFullImage defaults to
     * false and uploadId to null.
     */
    class Builder {
        private lateinit var uri: Uri
        private var uploadId: String? = null
        private var isFullImage: Boolean = false

        /**
         * This setter is internal, so only code in the same module can provide the image URI.
         */
        internal fun fileUri(uri: Uri) = apply { this.uri = uri }
        fun uploadId(uploadId: String) = apply { this.uploadId = uploadId }
        fun isFullImage(isFullImage: Boolean) = apply { this.isFullImage = isFullImage }
        fun build(): AmityImageUploadService = AmityImageUploadService(uri, uploadId, isFullImage)
    }
}

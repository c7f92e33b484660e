package com.syvavia.eko.Utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.syvavia.AppContext
import com.syvavia.api.Endpoints
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Images the user picks (gallery) or takes (camera) for avatars, cover photos and galleries: the
 * picked image is copied to a local file (shown at once through a ThumbnailCallback), then
 * uploaded to the app server, whose answer (the stored image's URL or id) goes to a
 * FilePickerCallback — null when the image could not be read or uploaded.
 */
object ImageService {

    /** Where the camera was asked to write the last photo (the camera's result carries no data). */
    @JvmField
    var lastCameraImageUri: Uri? = null

    /** Hears the upload's answer in run(): url (null when the upload failed). */
    abstract class FilePickerCallback : FilePickerCallbackBase()

    abstract class ThumbnailCallback : Runnable {
        /** The local copy of the picked image. */
        lateinit var thumbnail: File
    }

    /** The shape an image is meant for (width : height). */
    class AspectRatio(val x: Float, val y: Float) {
        companion object {
            @JvmStatic
            fun asSquare() = AspectRatio(1f, 1f)

            @JvmStatic
            fun asCoverPhoto() = AspectRatio(16f, 9f)
        }
    }

    /**
     * Handles the result of a gallery or camera request: copies the image, reports the copy, then
     * uploads it and reports the stored image (activity/fragment: who asked; aspectRatio: the
     * shape the image is for).
     */
    @JvmStatic
    fun onImageResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        filePicker: FilePickerCallback,
        thumbnail: ThumbnailCallback,
        activity: Activity?,
        fragment: Fragment?,
        aspectRatio: AspectRatio?
    ) {
        val context: Context = activity ?: fragment?.context ?: AppContext.application()
        val uri = data?.data ?: lastCameraImageUri
        if (resultCode != Activity.RESULT_OK || uri == null) {
            filePicker.stopped = true
            deliver(filePicker, null)
            return
        }
        val file = try {
            copyToCache(context, uri)
        } catch (e: IOException) {
            Timber.e(e)
            deliver(filePicker, null)
            return
        }
        thumbnail.thumbnail = file
        thumbnail.run()
        Single.fromCallable { upload(file) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deliver(filePicker, it) }, { Timber.e(it); deliver(filePicker, null) })
    }

    /** The photo editor SDK is not part of this build; images are edited in another app instead. */
    @JvmStatic
    fun isPESDKCompatible(): Boolean = false

    /** Opens the image in an app that can edit it; the edited image comes back under requestCode. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun editImage(activity: Activity?, fragment: Fragment?, image: Uri?, requestCode: Int) {
        image ?: return
        val intent = Intent(Intent.ACTION_EDIT).setDataAndType(image, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, null)
        if (fragment != null) fragment.startActivityForResult(chooser, requestCode)
        else activity?.startActivityForResult(chooser, requestCode)
    }

    private fun deliver(callback: FilePickerCallback, url: String?) {
        callback.url = url
        callback.run()
    }

    private fun copyToCache(context: Context, uri: Uri): File {
        val file = File.createTempFile("picked_", ".jpg", context.cacheDir)
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    /** Uploads the image to the app server; its answer names the stored image. */
    private fun upload(file: File): String {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
            .build()
        val request = Request.Builder()
            .url("${Endpoints.http().trimEnd('/')}/api/v3/files")
            .addHeader("eko-access-token", EkoSharedPreferencesSingleWrapper.accessToken())
            .post(body)
            .build()
        NetUtil.getOkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code}")
            val json = JSONObject(response.body?.string().orEmpty())
            return json.optString("url").ifEmpty { json.optString("fileId") }.ifEmpty { json.optString("_id") }
                .ifEmpty { throw IOException("Upload answer names no file: $json") }
        }
    }
}

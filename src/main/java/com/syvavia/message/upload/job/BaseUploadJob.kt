package com.syvavia.message.upload.job

import android.content.Context
import android.net.Uri

import com.syvavia.App.Eko
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper

import net.gotevcustom.uploadservice.UploadNotificationConfig

import java.io.File
import java.io.FileOutputStream

/**
 * How the file of one kind of message ([type]: "audio", "image", "video", "file") is uploaded: to
 * [url] of the app server, with the upload notification [uploadNotificationConfig].
 */
abstract class BaseUploadJob(private val type: String) {

    /** The app server's upload endpoint of this kind of file. */
    open val url: String
        get() = "%s/message/upload/%s".format(EkoSharedPreferencesSingleWrapper.serverHttpUrl().trimEnd('/'), type)

    open val uploadNotificationConfig: UploadNotificationConfig
        get() = UploadNotificationConfig()

    /**
     * A file path of [uri] the uploader can read: the path itself for file Uris, otherwise a copy
     * of the content in the cache folder, named [fileName] (or after the message).
     */
    open fun getPathFromUri(messageId: String, uri: Uri, fileName: String?): String {
        if ("file".equals(uri.scheme, ignoreCase = true) || uri.scheme.isNullOrEmpty()) {
            return uri.path ?: uri.toString()
        }
        val context: Context = Eko.get()
        val folder = File(context.cacheDir, "upload/$messageId").apply { mkdirs() }
        val name = fileName?.takeIf { it.isNotBlank() }?.substringAfterLast('/') ?: "$messageId.$type"
        val target = File(folder, name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(target).use { output -> input.copyTo(output) }
        } ?: throw IllegalArgumentException("Can't read $uri")
        return target.absolutePath
    }
}

package com.syvavia.calendar.api

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentManager
import io.reactivex.Flowable

/**
 * Uploading attachments and opening them.
 */
interface FileApi {

    /** Uploads the file; emits its progress and, last, the completed upload (with the file's key). */
    fun uploadFile(uri: Uri): Flowable<FileProperties>

    /** Opens (downloads and shows) the uploaded file with the key [fileId]. */
    fun openFile(context: Context, eventFileManager: FragmentManager, fileId: String, fileName: String)
}

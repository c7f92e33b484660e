/*
 * Builds a camera capture intent that writes the photo into a new temporary JPEG under the app's
 * external pictures directory. Calling builder(context).build() creates that file immediately and
 * exposes its content URI as outputUri. The caller must keep outputUri to read the photo after
 * capture.
 */
package co.elvivik.publicchat.uikit.presentation.common.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

class CameraIntent private constructor(context: Context) : Intent(MediaStore.ACTION_IMAGE_CAPTURE) {

    lateinit var outputUri: Uri

    class Builder(private val context: Context) {

        fun build(): CameraIntent {
            return CameraIntent(context)
        }
    }

    init {
        // getExternalFilesDir can return null when external storage is unavailable; createTempFile
        // then uses the default temp directory.
        val imagesDirectory = context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES)
        // The random UUID prefix keeps each capture in its own file.
        val imageFile = File.createTempFile(UUID.randomUUID().toString(),
                ".jpg", imagesDirectory)
        // The FileProvider authority is the package name, so a provider with that authority must
        // be declared in the manifest.
        outputUri = FileProvider.getUriForFile(context,
                context.packageName, imageFile)
        putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
    }

    companion object {

        fun builder(context: Context): CameraIntent.Builder {
            return Builder(context)
        }
    }
}

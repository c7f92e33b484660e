// Jobs: O41 (camera or gallery chooser)
package com.syvavia.eko.Fragments

import android.Manifest
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageService
import com.syvavia.image.picker.intent.OpenImagePickerIntent
import com.syvavia.testing.CoreTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first commit's CameraGalleryDialogFragment: with the permission granted, "camera" starts the camera with a
 * photo file shared through the app's FileProvider (res/xml/file_paths) under the camera's request code; "gallery"
 * starts the gallery under the gallery's code, or the app's own image picker for the picker codes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class CameraGalleryDialogFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()

    private fun choose(requestCode: Int, which: Int): Pair<Intent, Int> {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val fragment = CameraGalleryDialogFragment.newInstance(object : ConfirmDialogFragment.ConfirmDialogCallback {}, requestCode)
        fragment.show(activity.supportFragmentManager, CameraGalleryDialogFragment.FRAG_TAG)
        activity.supportFragmentManager.executePendingTransactions()
        fragment.onClick(fragment.dialog, which)
        val started = shadowOf(activity).nextStartedActivityForResult
        return started.intent to started.requestCode
    }

    @Test
    fun cameraStartsWithAPhotoFileOfTheAppsFileProvider() {
        // the app's FileProvider (authority: the package name), as the manifest is asked to declare it
        // FileProvider keeps the roots of an authority in a static cache: drop those of an earlier test's folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        shadowOf(activity.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = activity.packageName; packageName = activity.packageName; name = FileProvider::class.java.name
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths) }
        })

        val (intent, code) = choose(requestCode = 3, which = 0)

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
        assertEquals(4, code)
        val output = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        assertEquals(activity.packageName, output.authority)
        assertTrue(output.path!!.startsWith("/pictures/"))
        assertEquals(output, ImageService.lastCameraImageUri)
        // the photo file exists where the provider maps it
        val file = java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.lastPathSegment!!)
        assertTrue(file.exists())
    }

    @Test
    fun galleryUsesTheGalleryCodeOrTheAppsPickerForPickerCodes() {
        val (gallery, code) = choose(requestCode = 3, which = 1)
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        assertEquals("image/*", gallery.type)
        assertEquals(5, code)

        val (picker, pickerCode) = choose(requestCode = 101, which = 1)
        assertEquals(OpenImagePickerIntent(activity).component, picker.component)
        assertEquals(OpenImagePickerIntent.REQUEST_CODE, pickerCode)
    }

    @Test
    fun closingWithoutAChoiceTellsTheCallerCancelledThenClosed() {
        val told = mutableListOf<Boolean>()
        val fragment = CameraGalleryDialogFragment.newInstance(object : ConfirmDialogFragment.ConfirmDialogCallback {
            override fun run(doConfirm: Boolean) { told += doConfirm }
        }, 3)
        fragment.show(activity.supportFragmentManager, CameraGalleryDialogFragment.FRAG_TAG)
        activity.supportFragmentManager.executePendingTransactions()
        fragment.dialog!!.cancel()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), told)
    }
}

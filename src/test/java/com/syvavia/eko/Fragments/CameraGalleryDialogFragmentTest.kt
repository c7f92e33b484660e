/*
 * Tests CameraGalleryDialogFragment's two choices by showing it on a bare AppCompatActivity,
 * picking a row, and reading the intent and request code the activity records as started for
 * result. choose grants the camera and image permissions first, so a choice starts its activity at
 * once. One test leaves them ungranted and answers the permission request by hand. The end-to-end
 * camera test reaches the dialog through a signed-in home's profile tab, then checks the photo
 * Uri, the file behind it and the upload to HomeBed's server. tearDown releases RealApp after
 * every test.
 */
package com.syvavia.eko.Fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageService
import com.syvavia.image.picker.intent.OpenImagePickerIntent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.syvavia.config.EkoFeature
import com.syvavia.presentation.profile.profileheader.ProfileHeaderFragment
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.worktest.WorkBed
import org.robolectric.shadows.ShadowDialog
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * CameraGalleryDialogFragment: with the permission granted, "camera" (here from the own profile's
 * avatar, home's profile tab) starts the camera with a photo file shared through the app's FileProvider
 * (res/xml/file_paths) under the camera's request code; "gallery" starts the gallery under the gallery's code, or the
 * app's own image picker for the picker codes.
 */
@RunWith(RobolectricTestRunner::class)
class CameraGalleryDialogFragmentTest {

    /**
     * Built once per test instance. The AppCompat theme is set before setup() because AppCompat
     * widgets and dialogs need an AppCompat theme when they are created.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()

    @After
    fun tearDown() = RealApp.release()

    /**
     * Returns the started intent and its request code after tapping row which, where 0 is camera
     * and 1 is gallery in these tests. executePendingTransactions commits show() at once, so
     * fragment.dialog exists before onClick. nextStartedActivityForResult consumes the entry, so
     * each call sees only its own start.
     */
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
        // The server is kept to check the upload at the end. finally calls WorkBed.stopHome
        // whether or not an assertion fails.
        val server = HomeBed.start()
        try {
            // FileProvider keeps the roots of an authority in a static cache: drop those of an earlier test's folders
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
            // Opens the signed-in home on its profile tab. The avatar lives in a
            // ProfileHeaderFragment nested somewhere below the tab.
            val tab = WorkBed.homeTab(EkoFeature.PROFILE)
            // Lists the tab itself first, then walks every child fragment manager depth-first.
            fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
            // Waits until the header exists and has a view, because the tab fills in its child
            // fragments after loading.
            assertTrue(SignInBed.until { tab.all().any { it is ProfileHeaderFragment && it.view != null } })
            tab.all().first { it is ProfileHeaderFragment }.requireView().findViewById<android.view.View>(R.id.user_avatar_contianer).performClick()
            // Gives the click's work time to show the dialog before ShadowDialog is asked for the
            // latest one.
            SignInBed.settle(100)
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
            // The camera is started from the tab's activity, not from the bare test activity.
            val started = shadowOf(tab.requireActivity()).nextStartedActivityForResult

            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
            val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals("content", output.scheme)
            assertEquals(activity.packageName, output.authority)
            // The content Uri comes from the app's own provider authority, and its path maps into
            // the pictures folder. ImageService holds the same Uri so it can read the photo when
            // the camera returns.
            assertTrue(output.path!!.startsWith("/pictures/"))
            assertEquals(output, ImageService.lastCameraImageUri)
            // the photo file exists where the provider maps it
            val file = java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.lastPathSegment!!)
            assertTrue(file.exists())
            // the camera's photo comes back to the avatar (the header's camera code, 4), which uploads it
            file.writeBytes(byteArrayOf(1, 2, 3))
            // Delivers the result under the started intent, so it reaches whatever started that
            // intent with its request code.
            shadowOf(tab.requireActivity()).receiveResult(started.intent, android.app.Activity.RESULT_OK, null)
            // The upload is asynchronous, so the test waits until the server has received any
            // file.
            assertTrue(SignInBed.until { server.files().isNotEmpty() })
        } finally {
            WorkBed.stopHome()
        }
    }

    @Test
    fun galleryUsesTheGalleryCodeOrTheAppsPickerForPickerCodes() {
        // Request code 3 is not a picker code, so the gallery choice sends a GET_CONTENT for any
        // image under code 5.
        val (gallery, code) = choose(requestCode = 3, which = 1)
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        assertEquals("image/*", gallery.type)
        assertEquals(5, code)

        // With 101, the same choice starts the app's own image picker under its REQUEST_CODE
        // instead.
        val (picker, pickerCode) = choose(requestCode = 101, which = 1)
        assertEquals(OpenImagePickerIntent(activity).component, picker.component)
        assertEquals(OpenImagePickerIntent.REQUEST_CODE, pickerCode)
    }

    @Test
    fun cameraAllowedInTheSystemsPromptStartsTheCamera() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // No permission is granted here, so choosing camera must first request it.
        val fragment = CameraGalleryDialogFragment.newInstance(object : ConfirmDialogFragment.ConfirmDialogCallback {}, 3)
        fragment.show(activity.supportFragmentManager, CameraGalleryDialogFragment.FRAG_TAG)
        activity.supportFragmentManager.executePendingTransactions()
        (fragment.dialog as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        // the dialog has closed and left while the system asks
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The request's code and permission list are replayed below as the system's answer.
        val asked = shadowOf(activity).lastRequestedPermission
        // Robolectric records the system's permission prompt as a started activity. Taking it here
        // means the next read sees only the camera.
        shadowOf(activity).nextStartedActivityForResult // the system's prompt
        // Grants exactly what was asked, then reports every permission as granted, since the zeros
        // of a fresh IntArray equal PERMISSION_GRANTED.
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started?.intent?.action)
        // After the prompt, the camera starts under the camera code 4, not under the caller's 3.
        assertEquals(4, started.requestCode)
    }

    @Test
    fun closingWithoutAChoiceTellsTheCallerCancelledThenClosed() {
        // Records each doConfirm the callback receives, in order.
        val told = mutableListOf<Boolean>()
        val fragment = CameraGalleryDialogFragment.newInstance(object : ConfirmDialogFragment.ConfirmDialogCallback {
            override fun run(doConfirm: Boolean) { told += doConfirm }
        }, 3)
        fragment.show(activity.supportFragmentManager, CameraGalleryDialogFragment.FRAG_TAG)
        activity.supportFragmentManager.executePendingTransactions()
        // cancel() closes the dialog without any row being picked.
        fragment.dialog!!.cancel()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The caller hears false and then true, once each.
        assertEquals(listOf(false, true), told)
    }
}

/*
 * Runs the home screen under Robolectric against a test server and checks the profile flows a user
 * reaches from home: uploading an avatar, adding and deleting gallery photos, and opening a
 * colleague's profile from the directory tab. setUp starts home and registers RPC handlers: an
 * empty image list, an accepting user.addImage, and a user.update that records its payload in
 * `updated`. Each test finds its fragment or view with SignInBed.until and taps it. Picked images
 * and viewer results are handed back through the home activity's shadow. Assertions read the
 * server's stored files and calls. tearDown stops home after every test.
 */
package com.syvavia.presentation.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Commendation.CommendationActivity
import com.syvavia.config.EkoFeature
import com.syvavia.eko.Activities.ImageViewerActivity
import com.syvavia.eko.R
import com.syvavia.presentation.profile.gallery.ProfileGalleryFragment
import com.syvavia.presentation.profile.profileheader.ProfileHeaderFragment
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.userprofile.UserProfileActivity
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.withText
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Profiles reached from home: one's own (the profile tab) and a colleague's (the directory tab). */
@RunWith(RobolectricTestRunner::class)
class ProfileHomeTest {

    private lateinit var server: AppServer
    /**
     * The first parameter of the latest user.update call. It stays null until the avatar is saved,
     * and the avatar test waits on that.
     */
    private var updated: JSONObject? = null

    @Before
    fun setUp() {
        server = HomeBed.start()
        server.rpc("user.getImages") { JSONArray() }
        server.rpc("user.addImage") { JSONObject().put("success", true) }
        // Keeps the update's field object, such as {"avatar": ...}, and answers with the signed-in
        // user's id "me".
        server.rpc("user.update") { p -> updated = p.getJSONObject(0); JSONObject().put("_id", "me") }
        // Grants the read-images permission before any screen opens, so the app sees it as already
        // granted when the gallery is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @After
    fun tearDown() = WorkBed.stopHome()

    /**
     * Flattens a fragment and all its nested child fragments depth-first, with the fragment itself
     * first. For example, a tab with one child that holds two grandchildren yields four entries.
     */
    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    /**
     * Reified so that `is T` can be checked at runtime.
     */
    private inline fun <reified T : Fragment> ownProfile(): T {
        val tab = WorkBed.homeTab(EkoFeature.PROFILE)
        // Waits until a fragment of the requested type inside the profile tab has its view
        // created, so callers can use requireView at once.
        assertTrue(SignInBed.until { tab.all().any { it is T && it.view != null } })
        return tab.all().first { it is T } as T
    }

    /** Picks "Gallery" in the camera/gallery choice and hands back an image file as the gallery app would. */
    private fun pickFromGallery(from: Fragment, readable: Boolean = true) {
        // Gives the camera/gallery dialog time to show before item 1 (Gallery) of its list is
        // clicked. The next settle lets the gallery request be started.
        SignInBed.settle(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        SignInBed.settle(100)
        val home = from.requireActivity()
        // Takes the request the app started, because its intent must go back with the result for
        // the requester to receive it.
        val asked = shadowOf(home).nextStartedActivityForResult
        // A readable pick holds three bytes. An unreadable one is deleted, so the returned Uri
        // points at no file.
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg").apply { if (readable) writeBytes(byteArrayOf(1, 2, 3)) else delete() }
        // Answers as the gallery app would: RESULT_OK with the picked file's Uri as the data.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    }

    @Test
    fun aNewAvatarIsUploadedAndSaved() {
        val header = ownProfile<ProfileHeaderFragment>()
        // Tapping before the view model allows editing would test nothing, so this waits for that
        // first.
        assertTrue(SignInBed.until { header.viewModel.canEditAvatar.value == true })
        header.requireView().findViewById<View>(R.id.user_avatar_contianer).performClick()
        pickFromGallery(header)
        // Waits for the save, which follows the upload.
        assertTrue(SignInBed.until { updated != null })
        assertTrue(server.files().isNotEmpty())
        // The saved avatar URL contains the key of the first file the server stored, so the
        // uploaded file is the one the profile points at.
        assertTrue(updated!!.getString("avatar").contains(server.files().keys.first()))
    }

    @Test
    fun anAvatarThatCannotBeReadLeavesNoProgressShowing() {
        val header = ownProfile<ProfileHeaderFragment>()
        assertTrue(SignInBed.until { header.viewModel.canEditAvatar.value == true })
        header.requireView().findViewById<View>(R.id.user_avatar_contianer).performClick()
        pickFromGallery(header, readable = false)
        // Gives the failed read time to finish before checking that the progress indicator is
        // hidden again.
        SignInBed.settle(300)
        assertEquals(View.GONE, header.requireView().findViewById<View>(R.id.avatar_upload_progress).visibility)
    }

    @Test
    fun anAddedPhotoIsUploadedAndSaved() {
        val gallery = ownProfile<ProfileGalleryFragment>()
        // Waits until the gallery knows it shows the signed-in user and its first fetch has ended,
        // so the add button acts on a settled list.
        assertTrue(SignInBed.until { gallery.viewModel.isUserMySelf().value == true && gallery.viewModel.isFetching().value == false })
        gallery.requireView().findViewById<View>(R.id.add_photo_button_container).performClick()
        pickFromGallery(gallery)
        // The add counts only once user.addImage reaches the server. A stored file shows that the
        // upload came first.
        assertTrue(SignInBed.until { "user.addImage" in server.calls() })
        assertTrue(server.files().isNotEmpty())
    }

    @Test
    fun aPhotoIsDeletedFromTheViewer() {
        var removed: JSONArray? = null
        // These two handlers serve one photo (id p0, key k1) and record whatever user.removeImage
        // receives.
        server.rpc("user.getImages") { JSONArray().put(JSONObject().put("_id", "p0").put("imageKey", "k1")) }
        server.rpc("user.removeImage") { p -> removed = p; JSONObject().put("success", true) }
        val gallery = ownProfile<ProfileGalleryFragment>()
        val photos = gallery.requireView().findViewById<RecyclerView>(R.id.photo_recyclerview)
        assertTrue(SignInBed.until { photos.childCount > 0 && gallery.viewModel.isFetching().value == false })
        // Tapping a preview starts the image viewer for a result. Robolectric does not launch it,
        // so the test builds it from the same intent.
        photos.getChildAt(0).findViewById<View>(R.id.image_preview).performClick()
        val home = gallery.requireActivity()
        val asked = shadowOf(home).nextStartedActivityForResult
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, asked.intent).setup().get()
        viewer.window.decorView.withText("Delete").performClick()
        // Tapping Delete must finish the viewer; its result code and intent are then delivered to
        // home as the system would.
        assertTrue(viewer.isFinishing)
        shadowOf(home).receiveResult(asked.intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        assertTrue(SignInBed.until { removed != null })
        // The removal names the photo's id p0.
        assertTrue(removed.toString().contains("p0"))
    }

    @Test
    fun aColleaguesActionsAreNamedAndThumbsUpNamesThem() {
        // Returns a directory with one active contact, u2.
        server.rpc("user.getActiveContacts") { JSONObject().put("onlineUserCount", 1).put("contacts", JSONArray().put(JSONObject().put("_id", "u2").put("lastSeen", 1000L))) }
        // Echoes the asked id with the name Bea Ray, so any profile lookup gets that name.
        server.rpc("user.getById") { p -> JSONObject().put("_id", p.getString(0)).put("firstname", "Bea").put("lastname", "Ray") }
        val directory = WorkBed.homeTab(EkoFeature.DIRECTORY)
        val list = directory.requireView().findViewById<RecyclerView>(R.id.active_contact_recycler_view)
        assertTrue(SignInBed.until { list.childCount > 0 })
        list.getChildAt(0).performClick()
        val profile = WorkBed.opened(directory.requireActivity(), UserProfileActivity::class.java)
        // findViewById may return null before the profile has loaded, hence the null-safe check on
        // isShown.
        assertTrue(SignInBed.until { profile.findViewById<TextView>(R.id.thumbsup_button)?.isShown == true })
        assertEquals("Chat", profile.findViewById<TextView>(R.id.message_button).text.toString())
        profile.findViewById<View>(R.id.thumbsup_button).performClick()
        val commendation = WorkBed.opened(profile, CommendationActivity::class.java)
        // The commendation screen must name the colleague in full, "Bea Ray".
        assertTrue(SignInBed.until { texts(commendation.window.decorView).contains("Bea Ray") })
    }

    /**
     * Joins the text of every TextView under a view, depth-first and separated by spaces. Views
     * without text give empty strings, which only add spaces, so a contains check still works.
     */
    private fun texts(view: View): String = if (view is android.view.ViewGroup)
        (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) } else (view as? TextView)?.text?.toString().orEmpty()
}

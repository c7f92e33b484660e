/*
 * Checks ProfileGalleryPresenter against a test server whose image list is backed by `photos`.
 * user.getImages builds entries p0, p1 and so on from the keys, user.addImage appends the key it
 * receives, and user.removeImage is always refused with 403. The recording View logs failures in
 * Calls. Tests poll the view model's items with `until`, which keeps running main-loop work for up
 * to 10 seconds.
 */
package com.syvavia.presentation.profile.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.user.adduserphoto.AddUserPhotoUseCase
import com.syvavia.domain.user.getuserphoto.GetUserPhotoUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.removeuserphoto.DeleteUserPhotoUseCase
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** Rules: one's profile photos are listed; an added photo is saved on the server and the list reloaded; a failed removal is told. */
@RunWith(RobolectricTestRunner::class)
class ProfileGalleryPresenterTest {

    private lateinit var server: AppServer
    private val calls = Calls()
    /**
     * The server's photo keys, starting with k1. A copy-on-write list because the add handler
     * changes it while getImages reads it.
     */
    private val photos = CopyOnWriteArrayList(listOf("k1"))
    /**
     * "me" equals the signed-in user set in setUp, so the gallery is one's own.
     */
    private val model = ProfileGalleryViewModel().apply { userId = "me" }

    private val view = object : ProfileGalleryContract.View {
        override fun onPhotoNotFound() { calls.add("none") }
        override fun onAddPhotoFail() { calls.add("add failed") }
        override fun onDeletePhotoFail() { calls.add("delete failed") }
    }

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun presenter(): ProfileGalleryPresenter {
        val data = UserDataModule()
        val users = data.provideRepository(data.provideLocalDataStore(), data.provideRemoteDataStore())
        return ProfileGalleryPresenter(view, owner, model, IsUserMySelfUseCase(), GetUserPhotoUseCase(users),
            AddUserPhotoUseCase(users), DeleteUserPhotoUseCase(users))
    }

    /**
     * Image keys currently in the view model; a null list counts as empty.
     */
    private fun shownKeys() = model.items.value.orEmpty().map { it.imageKey }

    /**
     * Runs queued main-thread work until the check passes or 10 seconds have gone. It returns a
     * final check, so a success on the last pass still counts. If the check passes at once, no
     * work is run.
     */
    private fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) WorkBed.runMain()
        return check()
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        EkoSharedPreferences.myUserId().set("me")
        // Ids follow list positions; for keys [k1, k2] it returns p0/k1 and p1/k2.
        server.rpc("user.getImages") { JSONArray().apply { photos.forEachIndexed { i, k -> put(JSONObject().put("_id", "p$i").put("imageKey", k)) } } }
        // Stores the added key, so the next getImages includes it.
        server.rpc("user.addImage") { p -> photos.add(p.getString(0)); JSONObject().put("success", true) }
        server.rpc("user.removeImage") { throw AppServer.RpcError(403, "not yours") }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun anAddedPhotoIsSavedAndTheGalleryReloaded() {
        val presenter = presenter()
        // The first load lists only k1.
        assertTrue(until { shownKeys() == listOf("k1") })

        presenter.addPhoto("k2")
        // The added k2 only appears once the list has been reloaded from the server after the
        // save.
        assertTrue(until { shownKeys() == listOf("k1", "k2") })
        // Uploading ends once the reload is done.
        assertEquals(false, model.isUploading().value)
    }

    @Test
    fun aRefusedDeletionIsTold() {
        // p0 exists, but the server refuses every removal.
        presenter().deletePhoto("p0")
        assertEquals("delete failed", calls.await("delete"))
    }
}

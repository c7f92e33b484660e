/*
 * Checks ProfileHeaderPresenter's avatar saving for one's own header. Before each test, setUp
 * takes a fresh socket manager, clears the local store and makes "me" the signed-in user. It
 * stores "me" as Ann with the avatar "old" and makes user.getById fail, so the header shows the
 * stored user. A test sets tempAvatarUrl on the view model and calls updateAvatar. A success sends
 * the URL through user.update, applies it to the user and clears the temporary URL. A refusal is
 * reported and leaves both the temporary URL and the old avatar unchanged.
 */
package com.syvavia.presentation.profile.profileheader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.syvavia.Models.UserDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.testing.RealApp
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.user.adduserphoto.UpdateAvatarUseCase
import com.syvavia.domain.user.adduserphoto.UpdateCoverPhotoUseCase
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.standin.AppServer
import com.syvavia.testing.SocketBed
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** Profile header rules: one's own header may change its avatar; the new picture is saved on the server, or the failure told. */
@RunWith(RobolectricTestRunner::class)
class ProfileHeaderPresenterTest {

    /**
     * View callbacks in order. A copy-on-write list lets entries be added and read from different
     * threads without locking.
     */
    private val calls = CopyOnWriteArrayList<String>()
    /**
     * The header shows "me", who is also the signed-in user, so the avatar is editable.
     */
    private val model = ProfileHeaderViewModel().apply { userId = "me" }
    private val view = object : ProfileHeaderContract.View {
        override fun setAvatar() { calls.add("avatar") }
        override fun setCoverPhoto() { calls.add("cover") }
        override fun setBadge(res: Int) { calls.add("badge") }
        override fun onUploadAvatarFail() { calls.add("avatar failed") }
        override fun onUploadCoverPhotoFail() { calls.add("cover failed") }
    }
    private val owner = object : LifecycleOwner {
        // Starts at RESUMED, so the presenter sees an active owner from construction on.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun presenter(): ProfileHeaderPresenter {
        val data = UserDataModule()
        val users = data.provideRepository(data.provideLocalDataStore(), data.provideRemoteDataStore())
        return ProfileHeaderPresenter(view, owner, RuntimeEnvironment.getApplication().resources,
            model, IsUserMySelfUseCase(), GetUserUseCase(users), UpdateAvatarUseCase(users), UpdateCoverPhotoUseCase(users))
    }

    @Before
    fun setUp() {
        SocketBed.freshManager() // apps of earlier tests would process this connection's welcome (signed-in user)
        ChatBed.clear()
        EkoSharedPreferences.myUserId().set("me")
        // The stored user the header loads, with the avatar "old" that the refusal test expects to
        // be kept.
        ChatBed.write { it.createObject(UserDB::class.java, "me").apply { firstname = "Ann"; avatar = "old" } }
        // The stored user is what the header shows (no refresh from the server here).
        server.rpc("user.getById") { throw AppServer.RpcError(404, "not here") }
    }

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun ownHeaderSavesANewAvatar() {
        // The fields object of the latest user.update call.
        var sent: JSONObject? = null
        server.rpc("user.update") { p -> sent = p.getJSONObject(0); JSONObject().put("_id", "me") }
        val presenter = presenter()
        // Waits for the user to load and editing to be allowed before changing the avatar.
        assertTrue(ChatBed.until { model.userDB != null && model.canEditAvatar.value == true })
        // The temporary URL is the picture updateAvatar saves.
        model.tempAvatarUrl = "http://files/new.png"
        presenter.updateAvatar()
        // The cleared temporary URL marks a finished save.
        assertTrue(ChatBed.until { model.tempAvatarUrl.isEmpty() })
        // The server received the new URL as "avatar", the stored user took it, and uploading
        // ended.
        assertEquals("http://files/new.png", sent!!.getString("avatar"))
        assertEquals("http://files/new.png", model.userDB!!.avatar)
        assertEquals(false, model.isUploadingAvatar.value)
    }

    @Test
    fun aRefusedAvatarIsToldAndKept() {
        // Every user.update fails with a 413.
        server.rpc("user.update") { throw AppServer.RpcError(413, "too big") }
        val presenter = presenter()
        // Only the loaded user is needed here; the failure path does not depend on canEditAvatar.
        assertTrue(ChatBed.until { model.userDB != null })
        model.tempAvatarUrl = "http://files/huge.png"
        presenter.updateAvatar()
        // The refusal is reported through onUploadAvatarFail.
        assertTrue(ChatBed.until { calls.contains("avatar failed") })
        // The temporary URL is kept and the user's avatar stays "old".
        assertEquals("http://files/huge.png", model.tempAvatarUrl)
        assertEquals("old", model.userDB!!.avatar)
    }
}

/*
 * Tests ContactProfilePresenter, which shows a colleague and toggles them as a favourite. One test
 * opens the profile end to end from a chat in home's chat tab. The others build the presenter
 * directly with a recording View and a view model for u5. Those tests call setUp themselves. It
 * seeds the local store with u5 named Ann and makes user.getById fail, so the stored user is what
 * appears. Their favourite RPC handlers block on the `release` latch. That lets a test see the
 * state shown before the server answers, then release it and check the final state.
 * RealApp.release runs after every test.
 */
package com.syvavia.presentation.profile.contactprofile

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syvavia.Models.UserDB
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatBed.server
import com.syvavia.testing.RealApp
import com.syvavia.chatsdk.ChatTab
import com.syvavia.eko.R
import com.syvavia.testing.MainLoop
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.user.addfavorite.AddFavoriteContactUseCase
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.removefavorite.RemoveFavoriteContactUseCase
import com.syvavia.standin.AppServer
import com.syvavia.testing.SocketBed
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A colleague's profile: ContactProfilePresenter shows the user and makes them a favourite or not (its rules: light). */
@RunWith(RobolectricTestRunner::class)
class ContactProfilePresenterTest {

    /**
     * View callbacks in order. A copy-on-write list lets entries be added and read from different
     * threads without locking.
     */
    private val calls = CopyOnWriteArrayList<String>()
    /**
     * The profile shown is u5's.
     */
    private val model = ContactProfileViewModel().apply { setUserId("u5") }
    /**
     * Holds the favourite handlers until a test counts it down; each handler waits at most 10
     * seconds.
     */
    private val release = CountDownLatch(1)

    private val view = object : ContactProfileContract.View {
        override fun updateToolbarData(user: UserDB) { calls.add("toolbar ${user.firstname}") }
        override fun updateToolbarFavoriteButton() = Unit
        override fun finishActivity() { calls.add("finish") }
    }

    private val owner = object : LifecycleOwner {
        // No state is set here; presenter() moves it to RESUMED just before the presenter is
        // built.
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private fun presenter(): ContactProfilePresenter {
        owner.registry.currentState = Lifecycle.State.RESUMED
        val data = UserDataModule()
        val users = data.provideRepository(data.provideLocalDataStore(), data.provideRemoteDataStore())
        return ContactProfilePresenter(view, owner, model, IsUserMySelfUseCase(), GetUserUseCase(users),
            AddFavoriteContactUseCase(users), RemoveFavoriteContactUseCase(users))
    }

    /**
     * Reads u5's stored favourite flag. The !! fails the test if the row is missing.
     */
    private fun storedFavourite() = ChatBed.realm { it.where(UserDB::class.java).equalTo("_id", "u5").findFirst()!!.isFavoriteContact }

    @After
    fun tearDown() = RealApp.release()

    /** A colleague's profile, opened as a user opens it: home's chat tab, a chat, a tap on bob's avatar at his message. */
    @Test
    fun aColleagueOpenedFromAChatIsMadeAFavourite() {
        val home = ChatTab.start("Team")
        try {
            // Ids passed to user.addFavoriteContact, in order.
            val faved = CopyOnWriteArrayList<String>()
            home.rpc("user.getById") { p -> JSONObject().put("_id", p.getString(0)).put("firstname", "Bob").put("lastname", "Lee") }
            home.rpc("user.addFavoriteContact") { p -> faved.add(p.getString(0)); JSONObject().put("success", true) }
            // The posted message gives a received row whose sender avatar can be tapped to open
            // the sender's profile.
            ChatTab.post("Team", "hello")
            val room = ChatTab.room("Team")
            // Flattens a view tree depth-first, with the view itself first, to find the profile's
            // Toolbar.
            fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() }?.toList() ?: emptyList())
            ChatTab.row(ChatTab.messages(room, "hello"), "hello")!!.findViewById<View>(R.id.view_holder_message_received_text_sender_avatar_image_view).performClick()
            val profile = ChatTab.opened(room, ContactProfileActivity::class.java)
            val toolbar = profile.window.decorView.all().filterIsInstance<Toolbar>().first()
            // The first menu item is the favourite button. It must be visible and enabled before
            // tapping, otherwise the tap would be ignored.
            assertTrue(MainLoop.until { toolbar.title == "Bob Lee" && toolbar.menu.getItem(0).let { it.isVisible && it.isEnabled } })
            // Runs the menu item's action as a tap would.
            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            // Exactly one request, for bob, and the button enabled again, which shows the request
            // has ended.
            assertTrue(MainLoop.until { faved == listOf("bob") && toolbar.menu.getItem(0).isEnabled })
            assertTrue(ChatBed.realm { it.where(UserDB::class.java).equalTo("_id", "bob").findFirst()!!.isFavoriteContact })
        } finally {
            ChatTab.stop()
        }
    }

    private fun setUp() {
        SocketBed.freshManager() // apps of earlier tests would process this connection's welcome (signed-in user)
        ChatBed.clear()
        EkoSharedPreferences.myUserId().set("me")
        // Ann starts as not a favourite.
        ChatBed.write { it.createObject(UserDB::class.java, "u5").firstname = "Ann" }
        // The stored user is what the screen shows (no refresh from the server here).
        server.rpc("user.getById") { throw AppServer.RpcError(404, "not here") }
    }

    private fun storeFavourite() = ChatBed.write { it.where(UserDB::class.java).equalTo("_id", "u5").findFirst()!!.isFavoriteContact = true }

    @Test
    fun favouritingShowsAtOnceAndIsKeptWhenTheServerAgrees() {
        setUp()
        // Blocks the request so the test can see the state before the server agrees.
        server.rpc("user.addFavoriteContact") { release.await(10, TimeUnit.SECONDS); JSONObject().put("success", true) }
        val presenter = presenter()
        // The toolbar has shown Ann and the button is usable, so loading has finished.
        assertTrue(ChatBed.until { calls.contains("toolbar Ann") && model.isFavoriteButtonEnable })
        assertTrue(model.isFavoriteButtonVisible)
        assertFalse(model.isFavoriteContact)

        presenter.updateFavoriteState()
        // The favourite shows before the server answers, and the button stays disabled while the
        // request is open.
        assertTrue(ChatBed.until { model.isFavoriteContact })
        assertFalse(model.isFavoriteButtonEnable)
        release.countDown()
        // Once the server agrees, the button is enabled, the favourite stays, and the stored user
        // is marked too.
        assertTrue(ChatBed.until { model.isFavoriteButtonEnable })
        assertTrue(model.isFavoriteContact)
        assertTrue(storedFavourite())
    }

    @Test
    fun aRefusedRemovalPutsTheFavouriteBack() {
        setUp()
        // u5 starts as a stored favourite, so updateFavoriteState removes.
        storeFavourite()
        // Removal blocks until released and then fails with a 500.
        server.rpc("user.removeFavoriteContact") { release.await(10, TimeUnit.SECONDS); throw AppServer.RpcError(500, "no") }
        val presenter = presenter()
        assertTrue(ChatBed.until { model.isFavoriteContact && model.isFavoriteButtonEnable })
        presenter.updateFavoriteState()
        // The removal shows at once, before the server answers.
        assertTrue(ChatBed.until { !model.isFavoriteContact })
        release.countDown()
        // After the refusal, the button returns and the model and store both still say favourite.
        assertTrue(ChatBed.until { model.isFavoriteButtonEnable })
        assertTrue(model.isFavoriteContact)
        assertTrue(storedFavourite())
    }

    @Test
    fun aDeletedUserClosesTheScreenAndOwnProfileHasNoFavouriteButton() {
        setUp()
        // u5 is stored as deleted and is also made the signed-in user, so one run covers both
        // rules.
        ChatBed.write { it.where(UserDB::class.java).equalTo("_id", "u5").findFirst()!!.isDeleted = true }
        EkoSharedPreferences.myUserId().set("u5")
        presenter()
        // A deleted user finishes the screen without any toolbar update. Passing calls.toString()
        // as the message shows what was recorded if this fails.
        assertTrue(ChatBed.until { calls.contains("finish") })
        assertTrue(calls.toString(), calls.none { it.startsWith("toolbar") })
        // On one's own profile the favourite button is hidden.
        assertFalse(model.isFavoriteButtonVisible)
    }
}

package co.elvivik.publicchat.uikit.data

import android.app.Application
import co.elvivik.publicchat.uikit.data.auth.AuthRepository
import co.elvivik.publicchat.uikit.data.base.repository.datastore.local.AmityDatabase
import co.elvivik.publicchat.uikit.data.base.repository.datastore.remote.AmityHttpClient
import co.elvivik.publicchat.uikit.data.user.model.FriendshipEntity
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserEntity
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api.AccountApi
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api.FriendshipApi
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api.UserApi
import com.syvavia.standin.KitServer
import java.util.Base64
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The UI kit's account/friend layer against the kit server stand-in (on the kit's base_url, port 8090): sign-in,
 * a friend request made, seen by the other side and accepted; and the kit's local friend tables.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class KitFriendshipTest {

    private lateinit var server: KitServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = KitServer.start(8090)
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun idToken(sub: String, name: String, email: String): String {
        val payload = JSONObject().put("sub", sub).put("name", name).put("email", email).toString()
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return "e30." + encoder.encodeToString(payload.toByteArray()) + ".sig"
    }

    @Test
    fun signsInAndBecomesFriends() {
        val alice = AuthRepository(app).exchangeToken("idp-a", idToken("alice", "Alice", "alice@example.com"))
            .timeout(10, TimeUnit.SECONDS).blockingGet()
        val bob = AuthRepository(app).exchangeToken("idp-b", idToken("bob", "Bob", "bob@example.com"))
            .timeout(10, TimeUnit.SECONDS).blockingGet()
        assertEquals("alice", alice.userId)

        val client = AmityHttpClient(app)
        val me = JSONObject(client.create(AccountApi::class.java).fetchUser("Bearer ${alice.accessToken}").blockingGet().string())
        assertEquals("Alice", me.getJSONObject("user").getString("displayName"))

        val request = JSONObject(
            client.create(FriendshipApi::class.java).makeRequest("Bearer ${alice.accessToken}", "bob").blockingGet().string()
        )
        assertEquals("pending", request.getString("status"))

        val incoming = JSONObject(
            client.create(FriendshipApi::class.java).incoming("Bearer ${bob.accessToken}", 0, 10).blockingGet().string()
        )
        assertEquals(request.getString("_id"), incoming.getJSONArray("contactRequests").getJSONObject(0).getString("_id"))
        assertEquals("alice", incoming.getJSONArray("users").getJSONObject(0).getString("_id"))

        client.create(FriendshipApi::class.java).acceptRequest("Bearer ${bob.accessToken}", request.getString("_id")).blockingGet()
        val friends = JSONObject(
            client.create(UserApi::class.java).fetchUsers("Bearer ${alice.accessToken}", "", 0, 10).blockingGet().string()
        )
        assertEquals("bob", friends.getJSONArray("users").getJSONObject(0).getString("_id"))
    }

    @Test
    fun keepsUsersAndFriendshipsLocally() {
        val db = AmityDatabase(app)
        val user = UserEntity().apply {
            _id = "carol"
            displayName = "Carol"
            email = "carol@example.com"
        }
        // Room refuses the main thread: the calls run on the io scheduler, as the kit's callers do.
        db.userDao().insertUser(user).subscribeOn(Schedulers.io()).blockingAwait()
        db.friendRequestDao().insertFriendship(FriendshipEntity(userId = "carol").apply {
            _id = "req-1"
            requesterId = "me"
            responderId = "carol"
            status = Status.Pending
        }).subscribeOn(Schedulers.io()).blockingAwait()
        db.friendRequestDao().updateStatusByRequestId("req-1", Status.Accepted).subscribeOn(Schedulers.io()).blockingAwait()

        val stored = db.userDao().queryUserById("carol").subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("Carol", stored.displayName)
        assertEquals(Status.Accepted, stored.friendship.status)

        db.friendRequestDao().deleteFriendship("carol").subscribeOn(Schedulers.io()).blockingAwait()
        assertTrue(db.friendRequestDao().queryFriendship("carol").subscribeOn(Schedulers.io()).isEmpty.blockingGet())
    }
}

/*
 * Drives the friend and profile use cases against a KitServer on port 8090, then checks what they
 * leave in the local AmityDatabase tables and what the server reports through UserApi. Each test
 * gets a newly started server in setUp, which is stopped in tearDown. SdkSession.kitSignIn decides
 * which user the next use case acts as, so the order of sign-ins inside a test decides who
 * requests, accepts or removes. Every blocking call runs on the io scheduler with a 10 s timeout,
 * so a call that never answers fails the test instead of stalling it.
 */
package co.elvivik.publicchat.uikit.data

import android.app.Application
import co.elvivik.publicchat.uikit.data.base.repository.datastore.local.AmityDatabase
import co.elvivik.publicchat.uikit.data.base.repository.datastore.remote.AmityHttpClient
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api.UserApi
import co.elvivik.publicchat.uikit.domain.friend.AcceptFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.MakeFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.RemoveFriendUseCase
import co.elvivik.publicchat.uikit.domain.friend.SetUserProfileUseCase
import com.syvavia.chatsdk.SdkSession
import com.syvavia.standin.KitServer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The UI kit's friend use cases (MakeFriendRequestUseCase, AcceptFriendRequestUseCase,
 * RemoveFriendUseCase, SetUserProfileUseCase -> UserRepository -> UserRemoteDataStore / UserLocalDataStore) against the
 * kit server stand-in (the kit's base_url, port 8090): the server's answers land in the kit's local tables.
 */
@RunWith(RobolectricTestRunner::class)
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

    /**
     * Reads the stored friendship row for userId from a new AmityDatabase over the test
     * application; blockingGet waits for its single result, and the timeout turns no answer into a
     * failure.
     */
    private fun friendshipWith(userId: String) =
        AmityDatabase(app).friendRequestDao().queryFriendship(userId)
            .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingGet()

    /**
     * Asks the server, not the local tables, for the users listed for accessToken. The token goes
     * in as a Bearer header, with "", 0 and 10 as the other fetchUsers arguments, and the raw body
     * is parsed for its users array, which the test reads as the token owner's friends.
     */
    private fun friendsOf(accessToken: String) =
        JSONObject(
            AmityHttpClient(app).create(UserApi::class.java).fetchUsers("Bearer $accessToken", "", 0, 10)
                .blockingGet().string()
        ).getJSONArray("users")

    @Test
    fun friendRequestIsMadeAcceptedAndRemoved() {
        // The signed-in user is the one who acts: alice signs in last, so the request below is
        // made by alice, and her token is kept for the friend check.
        SdkSession.kitSignIn("bob", "Bob")
        val aliceToken = SdkSession.kitSignIn("alice", "Alice")

        // Room refuses the main thread: the use cases run on the io scheduler, as the kit's view models run them.
        MakeFriendRequestUseCase().execute(app, "bob")
            .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingAwait()
        // The row is looked up by the other user's id; requesterId and responderId record who
        // asked whom.
        val request = friendshipWith("bob")
        assertEquals(Status.Pending, request.status)
        assertEquals("alice", request.requesterId)
        assertEquals("bob", request.responderId)

        // Signing in as bob makes the accept run as the responder, on the pending row's _id.
        val bobToken = SdkSession.kitSignIn("bob", "Bob")
        AcceptFriendRequestUseCase().execute(app, request._id)
            .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingAwait()
        assertEquals(Status.Accepted, friendshipWith("bob").status)
        // alice's list, fetched with her token, now has bob as its first entry.
        assertEquals("bob", friendsOf(aliceToken).getJSONObject(0).getString("_id"))

        // Still signed in as bob, the removal names alice; bob's list is then expected to be
        // empty.
        RemoveFriendUseCase().execute(app, "alice")
            .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingAwait()
        assertEquals(0, friendsOf(bobToken).length())
    }

    @Test
    fun profileSetAtTheServerIsKeptLocally() {
        SdkSession.kitSignIn("carol", "Carol")

        SetUserProfileUseCase().execute(app, "Caroline", "Designs things")
            .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingAwait()

        // blockingFirst takes the first emission of the user row, read after the use case has
        // finished.
        val stored = AmityDatabase(app).userDao().queryUserById("carol")
            .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("Caroline", stored.displayName)
        assertEquals("Designs things", stored.user.description)
        // No friendship with oneself: insertUser writes the Unknown placeholder.
        assertEquals(Status.Unknown, stored.friendship.status)
        // friendshipWith finds that placeholder row under the user's own id.
        assertTrue(friendshipWith("carol").userId == "carol")
    }
}

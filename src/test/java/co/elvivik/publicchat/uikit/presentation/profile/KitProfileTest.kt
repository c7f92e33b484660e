package co.elvivik.publicchat.uikit.presentation.profile

import android.app.Application
import android.net.Uri
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.domain.friend.GetUserUseCase
import co.elvivik.publicchat.uikit.domain.friend.SetUserAvatarUseCase
import com.syvavia.chatsdk.SdkSession
import com.syvavia.standin.KitServer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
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
 * The kit's profiles against the kit server and the SDK's stand-ins: another user's profile with the friendship
 * and a chat started from it (UserProfileViewModel -> the kit's friend and conversation use cases), and the
 * own avatar set (SetUserAvatarUseCase -> UserRepository -> api/v1/account/avatar).
 */
@RunWith(RobolectricTestRunner::class)
class KitProfileTest {

    private lateinit var kit: KitServer
    private lateinit var sdk: SdkSession
    private lateinit var app: Application

    @Before
    fun setUp() {
        // The port is fixed at 8090, so two tests can only run one after the other; tearDown frees
        // it.
        kit = KitServer.start(8090)
        sdk = SdkSession("alice")
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        sdk.close()
        kit.stop()
    }

    /** [userId] signs in to the chat server too (as the kit's home does after the token exchange). */
    private fun chatSignIn(userId: String) {
        val connection = URL(sdk.server.httpAddress() + "api/v3/sessions").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // The body is {"userId": id, "deviceId": "d-" + id}, e.g. "d-bob" for bob.
        connection.outputStream.use { it.write(JSONObject().put("userId", userId).put("deviceId", "d-$userId").toString().toByteArray()) }
        // Any status other than 200 fails here, before the profile calls that rely on bob being
        // signed in.
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun profileShowsTheRequestAndStartsAChat() {
        SdkSession.kitSignIn("bob")
        chatSignIn("bob")
        // Alice signs in to the kit last, after both of bob's sign-ins and before the view model
        // calls that follow.
        SdkSession.kitSignIn("alice")
        val viewModel = UserProfileViewModel()
        viewModel.makeFriendRequest(app, "bob").subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingAwait()

        val bob = viewModel.getUser(app, "bob").subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("bob", bob.get_id())
        // Right after the request, the friendship read back has to be Pending, not accepted.
        assertEquals(Status.Pending, bob.friendship.status)

        val chatId = sdk.onWorker { viewModel.newConversation("Bob", "bob").blockingGet() }
        assertEquals("conversation", sdk.server.channel(chatId).getString("type"))
    }

    @Test
    fun ownAvatarIsUploadedAndKept() {
        SdkSession.kitSignIn("alice")
        // A four-byte file in the app's cache directory, passed to the use case as a file URI.
        val file = File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        SetUserAvatarUseCase().execute(app, Uri.fromFile(file)).subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS).blockingAwait()

        val me = sdk.onWorker { GetUserUseCase().execute(app).timeout(10, TimeUnit.SECONDS).blockingFirst() }
        // `!!` throws if the avatar URL is null, so a missing URL fails the test as well as an
        // empty one.
        assertTrue(me.avatarUrl!!.isNotEmpty())
    }
}

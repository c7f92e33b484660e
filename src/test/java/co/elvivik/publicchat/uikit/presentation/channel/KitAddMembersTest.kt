/*
 * Runs ChannelAddMembersActivity under Robolectric with a KitServer on port 8090 for the friend
 * list and an SdkSession for ann for the channel. The test first builds a friendship through the
 * friend use cases, switching the signed-in kit user between requester and responder, then makes a
 * channel as ann and checks that ticking the friend and choosing done adds them.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.domain.NewCommunityUseCase
import co.elvivik.publicchat.uikit.domain.friend.AcceptFriendRequestUseCase
import co.elvivik.publicchat.uikit.domain.friend.MakeFriendRequestUseCase
import co.elvivik.publicchat.uikit.data.base.repository.datastore.local.AmityDatabase
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelAddMembersIntent
import com.syvavia.chatsdk.SdkSession
import com.syvavia.standin.KitServer
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.util.concurrent.TimeUnit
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
import org.robolectric.fakes.RoboMenuItem

/**
 * The kit's add-members screen (ChannelAddMembersActivity with the friend directory) against
 * the kit server and the SDK's stand-in: the user's friend is listed, ticking them enables "done", and "done"
 * adds them to the channel.
 */
@RunWith(RobolectricTestRunner::class)
class KitAddMembersTest {

    private lateinit var kit: KitServer
    private lateinit var sdk: SdkSession
    private lateinit var app: Application

    @Before
    fun setUp() {
        kit = KitServer.start(8090)
        sdk = SdkSession("ann")
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        sdk.close()
        kit.stop()
    }

    /**
     * Runs 50 ms of main-looper time and sleeps 50 ms per turn for up to 20 s, then asserts done,
     * so a timeout fails here rather than at a later assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    @Test
    fun addsATickedFriend() {
        SdkSession.kitSignIn("bob", "Bob")
        // alice signs in last, so the friend request below is made by alice.
        SdkSession.kitSignIn("alice", "Alice")
        MakeFriendRequestUseCase().execute(app, "bob").subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingAwait()
        val requestId = AmityDatabase(app).friendRequestDao().queryFriendship("bob")
            .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingGet()._id
        // bob signs in to accept, then alice again, so the screen lists alice's friends.
        SdkSession.kitSignIn("bob", "Bob")
        AcceptFriendRequestUseCase().execute(app, requestId).subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingAwait()
        SdkSession.kitSignIn("alice", "Alice")
        // The channel starts with ann and cy, two members.
        val channelId = sdk.onWorker { NewCommunityUseCase().execute("Team", listOf("cy"), null).blockingGet() }

        val activity = Robolectric.buildActivity(ChannelAddMembersActivity::class.java,
            ChannelAddMembersIntent.builder(app, channelId).build()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.fragment_directory_recycler_view)
        // Waits for both an item in the adapter and a laid-out row, since a row is clicked below.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        // bob is the only friend, so there is one row.
        assertEquals(1, list.adapter!!.itemCount)

        // The click ticks the friend; done is chosen through onOptionsItemSelected with a
        // RoboMenuItem rather than a toolbar tap.
        list.getChildAt(0).performClick()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_channel_add_members_done_item))
        waitFor { activity.isFinishing }
        // The server counts ann and cy plus the added friend: 2 + 1 = 3.
        assertEquals(3, sdk.server.channel(channelId).getInt("memberCount"))
    }
}

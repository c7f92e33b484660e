/*
 * Opens the channel settings, profile and members activities under Robolectric against the server
 * of an SdkSession for ann, each on a new group made by newGroup. Each activity gets its channel
 * id through its intent builder and is read through its viewBinding; results are awaited with
 * waitFor and then checked against the server's copy of the channel. The settings test leaves the
 * channel, the profile test renames it, and the members test only looks at the pager and the
 * toolbar menu.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.domain.NewCommunityUseCase
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelMembersIntent
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelProfileIntent
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelSettingsIntent
import com.syvavia.chatsdk.SdkSession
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
import org.robolectric.shadows.ShadowDialog

/**
 * The kit's channel screens against the SDK's stand-in server: the settings screen shows the
 * creator's rows and leaves the channel; the members screen gives its creator the members and creator tabs
 * and the add-members action; the profile screen renames the channel.
 */
@RunWith(RobolectricTestRunner::class)
class KitChannelScreensTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("ann")
    }

    @After
    fun tearDown() = sdk.close()

    /**
     * Returns the id of a three-member group: ann, who makes it, plus bob and cy.
     */
    private fun newGroup(): String = sdk.onWorker { NewCommunityUseCase().execute("Team", listOf("bob", "cy"), null).blockingGet() }

    /** Runs the main looper (where the screens' results land) until [done] holds, for up to 20 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The assertion after the loop makes a timeout fail inside waitFor.
        assertTrue(done())
    }

    @Test
    fun settingsShowTheCreatorsRowsAndLeave() {
        val channelId = newGroup()
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ChannelSettingsActivity::class.java,
            ChannelSettingsIntent.builder(context, channelId).build()).setup().get()
        val rows = activity.viewBinding
        // The members row shows 3 only once the channel has loaded, so the visibility checks below
        // see the loaded screen.
        waitFor { rows.members.viewItemSettingsForwardTextView.text.toString() == "3" }
        assertEquals(View.VISIBLE, rows.members.root.visibility)
        assertEquals(View.VISIBLE, rows.profile.root.visibility)

        // Leaving asks for confirmation; the latest dialog's positive button gives it.
        rows.leave.root.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        // The activity finishes with RESULT_OK, and the server counts one member fewer: 3 - 1 = 2.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, sdk.server.channel(channelId).getInt("memberCount"))
    }

    @Test
    fun profileLoadsTheNameAndSavesANewOne() {
        val channelId = newGroup()
        val activity = Robolectric.buildActivity(EditChannelActivity::class.java,
            ChannelProfileIntent.builder(RuntimeEnvironment.getApplication(), channelId).build()).setup().get()
        val name = activity.viewBinding.activityEditChannelChannelDisplayNameEditText
        // Waits until the field shows the stored name before typing the new one.
        waitFor { name.text.toString() == "Team" }

        name.setText("Launch team")
        // done is chosen directly with a RoboMenuItem; the server's displayName is checked once
        // the activity is finishing.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_channel_profile_done_item))
        waitFor { activity.isFinishing }
        assertEquals("Launch team", sdk.server.channel(channelId).getString("displayName"))
    }

    @Test
    fun membersScreenGivesTheCreatorTabsAndAdding() {
        val channelId = newGroup()
        val activity = Robolectric.buildActivity(ChannelMembersActivity::class.java,
            ChannelMembersIntent.builder(RuntimeEnvironment.getApplication(), channelId).build()).setup().get()
        // The pager gets its adapter only after loading; for the creator two pages are expected.
        waitFor { activity.viewBinding.activityChannelMemberViewPager.adapter != null }
        assertEquals(2, activity.viewBinding.activityChannelMemberViewPager.adapter!!.itemCount)
        val toolbar = activity.viewBinding.activityChannelMembersToolbar
        // The add-members item is awaited until visible; waitFor's own assertion is the check.
        waitFor { toolbar.menu.findItem(R.id.menu_channel_members_add_members_item)?.isVisible == true }
    }
}

// Video conference, Jitsi.
package com.syvavia.jitsi

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.presentation.home.recent.pager.fragment.RecentsListFragment
import com.syvavia.recents.view.CreateChatSheetDialogFragment
import com.syvavia.recents.view.RecentFragment
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import io.reactivex.plugins.RxJavaPlugins
import org.jitsi.meet.sdk.JitsiMeetActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The JitsiRoomDialog (opened from the create sheet of home's recent chats; Dagger-built JitsiRoomViewModel, JitsiMeet)
 * on the Jitsi stand-in: only a room name of letters and digits may go; the room token comes from the app server
 * (v3/group.getVRoomToken) and the conference opens on the configured server; a refused token shows the reason.
 */
@RunWith(RobolectricTestRunner::class)
class JitsiRoomTest {

    /**
     * The app server handle from HomeBed.start(). Each test registers its RPC answers on it before
     * pressing the positive button, so the dialog's token request meets a ready answer.
     */
    private lateinit var server: AppServer
    private lateinit var activity: HomeActivity2
    private lateinit var recents: Fragment
    private lateinit var dialog: AlertDialog
    /**
     * Collects errors that RxJava could not deliver to any subscriber. setUp installs it as the
     * global error handler. aRefusedTokenShowsTheReason requires it to stay empty, so a refused
     * token has to be handled by the dialog rather than escape to this handler.
     */
    private val undelivered = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        // The remote-config JSON is set before HomeBed.start(). It enables the jitsi feature,
        // turns on its create-menu entry, and gives the server URL that
        // theRoomOpensWithTheServersToken later expects as the conference's serverURL.
        System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.jitsi", JSONObject().put("enabled", true)
            .put("settings", JSONObject().put("url", "https://meet.test").put("displayCreateMenu", true))).toString())
        server = HomeBed.start()
        activity = HomeBed.home()
        // single() throws unless exactly one RecentFragment is attached, so a second or missing
        // recents tab fails here.
        recents = activity.supportFragmentManager.fragments.filterIsInstance<RecentFragment>().single()
        // A lambda rather than a value, because the list fragment and its view appear
        // asynchronously; each poll looks them up again.
        val list = { recents.childFragmentManager.fragments.filterIsInstance<RecentsListFragment>().singleOrNull()?.view }
        // assertTrue turns a false result from MainLoop.until into a failure at the step that did
        // not happen.
        assertTrue(MainLoop.until { list() != null })
        list()!!.findViewById<View>(R.id.createButton).performClick()
        val sheet = { recents.childFragmentManager.fragments.firstOrNull { it is CreateChatSheetDialogFragment } as CreateChatSheetDialogFragment? }
        assertTrue(MainLoop.until { sheet()?.dialog?.isShowing == true })
        // The conference entry of the create sheet opens the fragment tagged "JitsiRoomDialog" in
        // the same child fragment manager, which the next lookup depends on.
        sheet()!!.dialog!!.findViewById<View>(R.id.conferenceSheet).performClick()
        val room = { recents.childFragmentManager.findFragmentByTag("JitsiRoomDialog") as JitsiRoomDialog? }
        assertTrue(MainLoop.until { room()?.dialog?.isShowing == true })
        // Cast to AlertDialog so that getButton can reach the positive button that the go property
        // reads.
        dialog = room()!!.dialog as AlertDialog
        // generateSequence stops at the first null, and count() forces it to run. This drains
        // every activity started so far, so each later nextStartedActivity sees only what the
        // dialog starts.
        generateSequence { shadowOf(activity).nextStartedActivity }.count() // the screens home opened on its way
        // Installed last, so only errors raised after the dialog is showing are recorded.
        RxJavaPlugins.setErrorHandler { undelivered += it }
    }

    @After
    fun tearDown() {
        System.clearProperty("syvavia.remoteconfig.json")
        HomeBed.stop()
        // Removes the handler so the list of this test does not collect errors from later tests.
        RxJavaPlugins.reset()
    }

    /**
     * setText replaces the whole field, so each call tests one complete room name.
     */
    private fun type(text: String) = dialog.findViewById<TextInputEditText>(R.id.view_jitsi_room_text_input_edit_text)!!.setText(text)
    /**
     * A getter, so every read fetches the button's current enabled state.
     */
    private val go get() = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
    private val error get() = dialog.findViewById<TextInputLayout>(R.id.view_jitsi_room_text_input_layout)!!.error

    @Test
    fun onlyLettersAndDigitsMayGo() {
        assertFalse(go.isEnabled)
        type("team-1")
        assertFalse(go.isEnabled)
        // "team-1" holds a hyphen, so the button stays off and the layout shows the conference
        // error text.
        assertEquals(activity.getString(R.string.conference_dialog_error), error)
        type("")
        assertFalse(go.isEnabled)
        // Empty text keeps the button disabled but clears the error; an empty name is not reported
        // as wrong.
        assertNull(error)
        type("standup7")
        assertTrue(go.isEnabled)
    }

    @Test
    fun theRoomOpensWithTheServersToken() {
        server.rpc("v3/group.getVRoomToken") { JSONObject().put("token", "room-token-1") }
        type("standup7")
        go.performClick()

        var started: android.content.Intent? = null
        // Each poll consumes the queue head, so the first non-null intent is kept in started for
        // the next step.
        assertTrue(MainLoop.until { started = shadowOf(activity).nextStartedActivity; started != null })
        // Building JitsiMeetActivity from that intent makes it parse its own options, which
        // exposes the room, token and server the dialog actually sent.
        val options = Robolectric.buildActivity(JitsiMeetActivity::class.java, started).create().get().conferenceOptions
        assertEquals("standup7", options.room)
        assertEquals("room-token-1", options.token)
        assertEquals("https://meet.test", options.serverURL.toString())
    }

    @Test
    fun aRefusedTokenShowsTheReason() {
        server.rpc("v3/group.getVRoomToken") { throw AppServer.RpcError(403, "No conference for this network") }
        type("standup7")
        go.performClick()

        // The wait also ends if an error leaks to the Rx handler. The next line then reports that
        // error instead of the wait timing out.
        assertTrue(MainLoop.until { recents.childFragmentManager.fragments.any { it is ErrorDialogFragment } || undelivered.isNotEmpty() })
        assertEquals(emptyList<Throwable>(), undelivered)
        // A refused token must not start the conference activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aTokenOfNullTextJoinsWithoutToken() {
        // A token given as the text "NULL" must reach the conference as no token at all, while the
        // subject is passed through unchanged.
        JitsiMeet().start(activity, "https://meet.test", "standup7", "Stand-up", "NULL", null)
        val options = Robolectric.buildActivity(JitsiMeetActivity::class.java, shadowOf(activity).nextStartedActivity).create().get().conferenceOptions
        assertNull(options.token)
        assertEquals("Stand-up", options.subject)
    }
}

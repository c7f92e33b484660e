// Jobs: O37 (video conference, Jitsi)
package com.syvavia.jitsi

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.config.EkoConfig
import com.syvavia.eko.R
import com.syvavia.standin.AppServer
import com.syvavia.testing.MainLoop
import com.syvavia.testing.SocketBed
import com.syvavia.worktest.WorkTestApp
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
import org.robolectric.annotation.Config

/**
 * The first commit's JitsiRoomDialog (opened from the new-chat sheet; Dagger-built JitsiRoomViewModel, JitsiMeet)
 * on the Jitsi stand-in: only a room name of letters and digits may go; the room token comes from the app server
 * (v3/group.getVRoomToken) and the conference opens on the configured server; a refused token shows the reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WorkTestApp::class, sdk = [35])
class JitsiRoomTest {

    private lateinit var server: AppServer
    private lateinit var activity: AppCompatActivity
    private lateinit var dialog: AlertDialog
    private val undelivered = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        RxJavaPlugins.setErrorHandler { undelivered += it }
        server = SocketBed.start()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog_Alert) }.setup().get()
        activity.getSharedPreferences(EkoConfig.PREFERENCES, 0).edit().putString(EkoConfig.ACTIVE_CONFIG,
            """{"com.syvavia.jitsi": {"enabled": true, "settings": {"url": "https://meet.test"}}}""").commit()
        val room = JitsiRoomDialog()
        room.show(activity.supportFragmentManager, "JitsiRoomDialog")
        shadowOf(Looper.getMainLooper()).idle()
        dialog = room.dialog as AlertDialog
    }

    @After
    fun tearDown() {
        SocketBed.stop(server)
        RxJavaPlugins.reset()
    }

    private fun type(text: String) = dialog.findViewById<TextInputEditText>(R.id.view_jitsi_room_text_input_edit_text)!!.setText(text)
    private val go get() = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
    private val error get() = dialog.findViewById<TextInputLayout>(R.id.view_jitsi_room_text_input_layout)!!.error

    @Test
    fun onlyLettersAndDigitsMayGo() {
        assertFalse(go.isEnabled)
        type("team-1")
        assertFalse(go.isEnabled)
        assertEquals(activity.getString(R.string.conference_dialog_error), error)
        type("")
        assertFalse(go.isEnabled)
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
        assertTrue(MainLoop.until { started = shadowOf(activity).nextStartedActivity; started != null })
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

        assertTrue(MainLoop.until { activity.supportFragmentManager.fragments.any { it is ErrorDialogFragment } || undelivered.isNotEmpty() })
        assertEquals(emptyList<Throwable>(), undelivered)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aTokenOfNullTextJoinsWithoutToken() {
        JitsiMeet().start(activity, "https://meet.test", "standup7", "Stand-up", "NULL", null)
        val options = Robolectric.buildActivity(JitsiMeetActivity::class.java, shadowOf(activity).nextStartedActivity).create().get().conferenceOptions
        assertNull(options.token)
        assertEquals("Stand-up", options.subject)
    }
}

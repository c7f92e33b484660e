/*
 * Drives the send-recognition activity under Robolectric against a local RecognitionServer with a
 * user logged in. sendThanks sets the listener in SendRecognitionActivity.pendingListener first,
 * then builds the activity from an intent naming a receiver and a badge, and recreates it if
 * asked. It then finds the text field and the Send button by walking the view tree, sends a
 * message and idles the main looper until the listener reports an id. The tests then check the
 * server's stored recognition and that the activity finishes, or that the id still arrives after
 * recreation.
 */
package com.rallenor.rnrsdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.rallenor.recognition.ui.compose.callback.IRecognitionListener
import com.rallenor.recognition.ui.compose.view.SendRecognitionActivity
import com.rallenor.rnr.main.RnRCoreClient
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity
import com.syvavia.standin.RecognitionServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The recognition screen: SendRecognitionComposeFragment (with its layout) shows the text
 * recognition screen; a message typed there and sent reaches the stand-in recognition server, and the caller's
 * listener gets the new recognition's id.
 */
@RunWith(RobolectricTestRunner::class)
class RecognitionScreenTest {

    private lateinit var server: RecognitionServer

    @Before
    fun setUp() {
        // The server is started and registered with useAsRecognitionServer before login.
        server = RecognitionServer.start(0).useAsRecognitionServer()
        // blockingGet waits for the login to finish, so each test starts logged in.
        RnRCoreClient.Builder(RuntimeEnvironment.getApplication()).setServerUrl("").setApiKey("sdk-key")
            .setSecure("app-token").login("alice", "Alice").blockingGet()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Depth-first search that returns the first view of the given type matching the predicate. The
     * root is checked first, then the children in index order; returns null when nothing matches.
     */
    private fun <T : View> find(root: View, type: Class<T>, predicate: (T) -> Boolean = { true }): T? {
        if (type.isInstance(root) && predicate(type.cast(root)!!)) return type.cast(root)
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                find(root.getChildAt(i), type, predicate)?.let { return it }
            }
        }
        return null
    }

    /** Opens the screen for Bob, recreated first if [rotate], and sends a thank-you; gives the id the listener heard. */
    private fun sendThanks(rotate: Boolean): Pair<SendRecognitionActivity, String?> {
        // Set by the listener; stays null if no send is reported.
        var sentId: String? = null
        // The listener is handed over through a static field on the activity class rather than the
        // intent, and is set before the activity is built.
        SendRecognitionActivity.pendingListener = object : IRecognitionListener {
            override fun onRecognitionSent(recognitionId: String) {
                sentId = recognitionId
            }
        }
        val badge = RnRBadgeEntity("teamwork-1", "Great team player", "Teamwork", null, "teamwork", null)
        val intent = SendRecognitionActivity.newIntent(RuntimeEnvironment.getApplication(), "bob", "Bob", "", badge)
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards runs the work it posted.
        val controller = Robolectric.buildActivity(SendRecognitionActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        if (rotate) {
            // recreate() tears down and rebuilds the activity as a configuration change would, and
            // controller.get() then returns the new instance.
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val activity = controller.get()

        val root = activity.window.decorView
        // The first EditText found is taken as the message field. Finding none means the text
        // recognition screen is not shown.
        val input = find(root, EditText::class.java)
        assertNotNull("the text recognition screen is shown", input)
        input!!.setText("Thanks for the help")
        // The button is picked by its exact text Send; !! fails the test if there is none.
        find(root, Button::class.java) { it.text.toString() == "Send" }!!.performClick()

        // Waits at most 15 seconds, idling the main looper every 50 ms so that posted callbacks,
        // the listener's included, can run.
        val end = System.currentTimeMillis() + 15000
        while (sentId == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return activity to sentId
    }

    @Test
    fun sendsATextRecognition() {
        val (activity, sentId) = sendThanks(rotate = false)
        assertNotNull("the listener heard of the recognition", sentId)
        val stored = server.recognition(sentId)
        assertEquals("Thanks for the help", stored.getJSONObject("message").getString("text"))
        assertEquals("bob", stored.getJSONObject("receiver").getString("id"))
        // After a successful send the activity is expected to be finishing.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCallerHearsOfARecognitionSentAfterARotation() {
        // After recreation only the id the listener heard is checked, not the server's record.
        val (_, sentId) = sendThanks(rotate = true)
        assertNotNull("the listener heard of the recognition", sentId)
    }
}

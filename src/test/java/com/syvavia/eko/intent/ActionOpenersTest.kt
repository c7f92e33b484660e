/*
 * Starts each opener from the screen that uses it, then follows it to where it leads. opened waits
 * for the start and keeps the intent in started. It then resolves the activity class through the
 * package manager, as the system would, and builds that class from a copy of the intent. setUp
 * starts HomeBed's server, which each test programs with welcome data and RPC handlers. tearDown
 * stops the server and wipes the pin-lock key, its key store entry and the remote-config system
 * property. The view helpers read a screen by walking its view tree.
 */
package com.syvavia.eko.intent

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.MessageDB
import com.syvavia.chattest.ChatBed
import com.syvavia.contacts.model.ContactDB
import com.syvavia.crypto.PinLock
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsActivity
import com.syvavia.recents.view.CreateChatSheetDialogFragment
import com.syvavia.recents.view.RecentFragment
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.thread_.activity.DeprecatedThreadFragment
import org.json.JSONArray
import org.json.JSONObject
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

/**
 * Openers that name only an action, started where the program starts them (a signed-in user's home): each reaches
 * the screen the manifest declares for its action, which does its work with what the opener passed.
 */
@RunWith(RobolectricTestRunner::class)
class ActionOpenersTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set fresh by each setUp. Tests add their own RPC handlers and welcome payloads to it.
     */
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = HomeBed.start()
    }

    @After
    fun tearDown() {
        HomeBed.stop()
        // The suspension test writes the pin-lock key and the key store entry. Deleting both after
        // every test keeps them from carrying into later tests.
        EkoSharedPreferences.pinLockKey.delete()
        PinLock.keyStore(app).delete()
        // The remote-config JSON is a JVM-wide system property, so it would outlive the test
        // unless cleared.
        System.clearProperty(REMOTE_CONFIG)
    }

    /** What was started last, as started (the result goes back under it). */
    private lateinit var started: Intent

    /** The screen the manifest declares for what [from] started last, built (on a copy: building names the screen) and shown. */
    private fun opened(from: Activity, forResult: Boolean = false): Activity {
        // Polls because the start may come from asynchronous work. forResult picks the for-result
        // record, matching how the screen started it.
        assertTrue(ChatBed.until { (if (forResult) shadowOf(from).peekNextStartedActivityForResult() else shadowOf(from).peekNextStartedActivity()) != null })
        // Consumes the entry, so a later call waits for the next start.
        started = if (forResult) shadowOf(from).nextStartedActivityForResult.intent else shadowOf(from).nextStartedActivity
        // An action-only intent names no class, so the class comes from the manifest match. !!
        // fails the test when nothing matches.
        val screen = app.packageManager.resolveActivity(started, 0)!!.activityInfo.name
        // Class.forName loads the resolved class, and asSubclass fails if that class is not an
        // Activity.
        return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity::class.java), Intent(started)).setup().get()
    }

    /**
     * Depth-first, joins the text of every TextView below the view with spaces. Other leaves add
     * empty strings, so a test can look for a phrase such as "Bea Ray Moderator" across adjacent
     * views.
     */
    private fun View.texts(): String = if (this is ViewGroup) children.joinToString(" ") { it.texts() } else (this as? TextView)?.text?.toString().orEmpty()

    /**
     * Polls because screens fill in after loading.
     */
    private fun Activity.shows(text: String) = ChatBed.until { window.decorView.texts().contains(text) }

    /**
     * Breadth-first: each level is the children of the level before it. ifEmpty(null) ends the
     * sequence at the first level with no children, and flatten yields every view from the decor
     * view down.
     */
    private fun Activity.views(): Sequence<View> = generateSequence(listOf(window.decorView)) { level ->
        level.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }.flatten()

    /** Taps the toolbar's first action (Done). */
    private fun Activity.done() = views().filterIsInstance<Toolbar>().single().menu.let { it.performIdentifierAction(it.getItem(0).itemId, 0) }

    @Test
    fun theChatSettingsRowsOpenTheChatsMembersMediaAndEngagement() {
        // One member, so the members screen shows a single row reading Bea Ray Moderator.
        server.rpc("group.getMembers") {
            JSONObject().put("total", 1).put("data", JSONArray().put(JSONObject().put("_id", "u2").put("firstname", "Bea")
                .put("lastname", "Ray").put("role", "Moderator").put("lastSeen", System.currentTimeMillis())))
        }
        val chat = ChatBed.openChat(server, ChatBed.home(), "45", "Lunch", "hi")
        // A file message in the chat's group g45 and thread t45, for the media screen to list
        // under its data, menu.pdf.
        ChatBed.write { it.createObject(MessageDB::class.java, "m45-f").apply { gid = "g45"; tid = "t45"; type = "file"; data = "menu.pdf" } }
        val menu = chat.supportFragmentManager.fragments.filterIsInstance<DeprecatedThreadFragment>().single().toolbar.menu
        val title = chat.getString(R.string.chat_settings_direct_chat_title)
        // The toolbar menu fills asynchronously, so the test waits for the settings item by its
        // title.
        assertTrue(ChatBed.until { menu.children.any { it.title == title } })
        menu.performIdentifierAction(menu.children.single { it.title == title }.itemId, 0)
        // The settings screen is built from the intent the chat started for result.
        val settings = Robolectric.buildActivity(ChatSettingsActivity::class.java, shadowOf(chat).nextStartedActivityForResult.intent)
            .setup().get()
        val rows = settings.supportFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView()

        rows.findViewById<View>(R.id.members_container).performClick()
        // Members is a plain start, so opened reads the plain record.
        assertTrue(opened(settings).shows("Bea Ray Moderator"))
        rows.findViewById<View>(R.id.media_container).performClick()
        // Media and engagement are both started for result.
        val media = opened(settings, true)
        assertTrue(media.shows("menu.pdf"))
        // Answers the media start before the next row is tapped, under the intent opened kept in
        // started.
        shadowOf(settings).receiveResult(started, Activity.RESULT_CANCELED, null)
        rows.findViewById<View>(R.id.engagement_indicator_container).performClick()
        assertTrue(opened(settings, true).shows("Bea Ray Read"))
    }

    @Test
    fun theCreateMenuStartsADirectChatABroadcastAndADetailedTask() {
        // Collects the parameters of every group.create and task.create call, in order.
        val created = mutableListOf<JSONArray>()
        // Welcome data with broadcasts allowed on the network and the signed-in user user-1, who
        // is expected among the broadcast's members below.
        server.welcome(JSONObject().put("currentTime", System.currentTimeMillis()).put("latestUpdate", JSONObject())
            .put("network", JSONObject().put("_id", "network-1").put("name", "Stand-in network").put("isSuspended", false).put("broadcastAllowed", true))
            .put("user", JSONObject().put("_id", "user-1").put("firstname", "Stand").put("lastname", "In")))
        server.rpc("group.create") { p -> created.add(p); JSONObject().put("_id", "g-b").put("type", "announcement").put("threadId", "t-b") }
        server.rpc("task.create") { p -> created.add(p); JSONObject().put("_id", "task-1").put("title", "Picnic") }
        // Turns the task feature on through the remote-config property before the home is built.
        System.setProperty(REMOTE_CONFIG, JSONObject().put("com.syvavia.task", JSONObject().put("enabled", true)).toString())
        val home = ChatBed.home()
        // The only contact, so each picker is expected to list exactly one row.
        ChatBed.write { it.createObject(ContactDB::class.java, "u2").apply { firstname = "Bea"; lastname = "Ray" } }
        // Opens the create sheet and taps row id. The sheet is a dialog fragment in
        // RecentFragment's child manager, tagged with its class name, and the row must be shown
        // before the click.
        fun menuRow(id: Int) {
            home.findViewById<View>(R.id.createButton).performClick()
            var sheet: DialogFragment? = null
            assertTrue(ChatBed.until {
                sheet = home.supportFragmentManager.fragments.filterIsInstance<RecentFragment>().single().childFragmentManager
                    .findFragmentByTag(CreateChatSheetDialogFragment::class.java.name) as DialogFragment?
                sheet?.dialog?.isShowing == true
            })
            assertTrue(sheet!!.dialog!!.findViewById<View>(id).isShown)
            sheet!!.dialog!!.findViewById<View>(id).performClick()
        }
        // Taps the single row, waits for its check box to be checked, then confirms with the
        // toolbar's first action.
        fun pickBea(picker: Activity) {
            val list = picker.views().filterIsInstance<RecyclerView>().single()
            assertTrue(ChatBed.until { list.childCount == 1 })
            list.getChildAt(0).performClick()
            assertTrue(ChatBed.until { picker.views().filterIsInstance<CheckBox>().single().isChecked })
            picker.done()
        }

        menuRow(R.id.chatSheet)
        val direct = opened(home)
        pickBea(direct)
        // The direct-chat picker starts the chat with the picked contact's id.
        assertEquals("u2", shadowOf(direct).nextStartedActivity.getStringExtra("id"))

        menuRow(R.id.broadcastSheet)
        val broadcast = opened(home)
        pickBea(broadcast)
        assertTrue(ChatBed.until { shadowOf(broadcast).peekNextStartedActivity() != null })
        // single() also checks that group.create ran exactly once. Its first argument holds the
        // group's fields, and its second holds the members: the picked contact and the signed-in
        // user.
        assertEquals("announcement", created.single().getJSONObject(0).getString("type"))
        assertEquals(listOf("u2", "user-1"), created.single().getJSONArray(1).let { a -> (0 until a.length()).map(a::getString) })
        // The threadId from the server's answer is handed to the screen the broadcast picker
        // opens.
        assertEquals("t-b", shadowOf(broadcast).nextStartedActivity.getStringExtra("com.syvavia.eko.THREAD_ID"))

        menuRow(R.id.taskSheet)
        // Finds the quick task sheet among RecentFragment's child dialog fragments by its simple
        // class name.
        fun quickSheet() = home.supportFragmentManager.fragments.filterIsInstance<RecentFragment>().single().childFragmentManager.fragments
            .filterIsInstance<DialogFragment>().firstOrNull { it.javaClass.simpleName == "TaskAddFragment" }
        assertTrue(ChatBed.until { quickSheet()?.view != null })
        val quick = quickSheet()!!
        // The title typed here is expected to carry over to the detail screen.
        quick.requireView().findViewById<EditText>(R.id.task_title_edittext).setText("Picnic")
        quick.requireView().findViewById<View>(R.id.task_create_dialog_add_detail_button).performClick()
        val detail = opened(home, true)
        assertTrue(detail.shows("Picnic"))
        // The last EditText on the detail screen takes the description.
        detail.views().filterIsInstance<EditText>().last().setText("Bring food")
        detail.done()
        assertTrue(ChatBed.until { detail.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // created.last() is the task.create call, because the broadcast's group.create was
        // recorded first.
        assertEquals("Bring food", created.last().getJSONObject(0).getString("description"))
    }

    @Test
    fun aSuspendedPinLockSaysForHowLongThenGoesBack() {
        // pinLockSuspensionTime is 300000 ms, and 300000 / 60000 gives the 5 minutes the screen is
        // expected to show.
        server.welcome(JSONObject().put("currentTime", System.currentTimeMillis()).put("latestUpdate", JSONObject())
            .put("network", JSONObject().put("_id", "network-1").put("name", "Stand-in network").put("isSuspended", false))
            .put("user", JSONObject().put("_id", "user-1").put("firstname", "Stand").put("lastname", "In").put("pinLockSuspensionTime", 300_000)))
        HomeBed.home()
        // The same value goes to both the preferences key and the key store.
        EkoSharedPreferences.pinLockKey.set("cGluLWtleQ==")
        PinLock.keyStore(app).set("cGluLWtleQ==")
        // Only create() is run, and home's secure check then starts pin verification for result.
        val home = Robolectric.buildActivity(HomeActivity2::class.java, OpenHomeIntent(app).setCheckSecure(true)).create().get()
        val verify = opened(home, true)
        // Verification forwards to the suspended-user screen, identified by its action.
        assertTrue(ChatBed.until { shadowOf(verify).peekNextStartedActivity()?.action == OpenPinLockSuspendedUserIntent.ACTION_PIN_LOCK_SUSPENDED_USER })
        val suspended = opened(verify)
        assertTrue(suspended.shows("suspended for 5 minutes"))
        // The screen's only button closes it.
        suspended.views().filterIsInstance<Button>().single().performClick()
        assertTrue(suspended.isFinishing)
    }

    /** The compose bars' video (their job tests reach a chat; here the screen's own work): recorded within the limits, shown, answered. */
    @Test
    fun theVideoPreviewerRecordsWithinTheLimitsAndAnswersTheFilesPath() {
        // A bare Activity starts the previewer, so only the previewer's own behaviour is
        // exercised.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Record type with a duration limit of 60 and a size limit of 1000, started under request
        // code 3.
        screen.startActivityForResult(OpenVideoPreviewerIntent(screen).setType("record").setDuration(60).setVideoSize(1000), 3)
        val previewer = opened(screen, true)
        // The previewer starts the system video camera for result and passes the limits as
        // MediaStore extras. The size limit travels as a long.
        val camera = shadowOf(previewer).nextStartedActivityForResult.intent
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.action)
        assertEquals(60, camera.getIntExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 0))
        assertEquals(1000L, camera.getLongExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, 0))
        val clip = java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Returns a file Uri to a three-byte clip as the camera's result.
        shadowOf(previewer).receiveResult(camera, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(clip)))
        assertTrue(ChatBed.until { previewer.views().filterIsInstance<android.widget.VideoView>().single().isPlaying })
        // Done answers RESULT_OK with the clip's file path in the path extra, and reading that
        // file back gives the same three bytes.
        previewer.done()
        assertEquals(Activity.RESULT_OK, shadowOf(previewer).resultCode)
        assertEquals(listOf<Byte>(1, 2, 3), java.io.File(shadowOf(previewer).resultIntent.getStringExtra("path")!!).readBytes().toList())
    }

    private companion object {
        /**
         * The system property read as remote config, cleared in tearDown.
         */
        const val REMOTE_CONFIG = "syvavia.remoteconfig.json"
    }
}

/*
 * Covers topics end to end through the home chat tab, and also piece by piece with
 * ChatRoomTopicsFragment and TopicOptionsBottomSheet hosted in a bare activity, against channels
 * and sub-channels created through the SDK session. Many waits go through idleUntil, which drains
 * the main looper until a condition holds or 20 seconds pass but never fails by itself, so a wait
 * that times out only shows up in a later check. save() fills in and submits whichever topic name
 * sheet is shown under a given tag, and is used both to add a topic and to rename one. The queries
 * read sub-channels with excludeMainSubChannel, so a channel's default sub-channel never counts as
 * a topic.
 */
package com.syvavia.chatsdk.message.overlapping.topics

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.google.gson.JsonObject
import com.syvavia.chatsdk.ChatTab
import com.syvavia.chatsdk.SdkSession
import com.syvavia.chatsdk.message.const_.SettingType
import com.syvavia.eko.R
import com.syvavia.social.SdkHomeBed
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Topics: a topic added from the topics tab of a room reached from home's chat tab is listed there, and a long
 * press on it by the chat's creator offers to rename or delete it, and a deleted topic leaves the list. Through
 * the screens: the room's topics list adds a topic from its name sheet; the
 * topic's options sheet renames it (the name sheet starts with the current name) and deletes it after a confirm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TopicsTest {

    private var session: SdkSession? = null
    /**
     * Assigning session when the lazy value is first built lets tearDown know a session exists.
     */
    private val sdk by lazy { SdkSession("dana").also { session = it } }

    @After
    fun tearDown() {
        // A null session makes the safe call yield null, so the chat tab is stopped instead.
        session?.close() ?: ChatTab.stop()
        RealApp.release()
    }

    @Test
    fun aTopicAddedFromTheRoomsTopicsTabIsListed() {
        // the user's own chat: as its creator, the user may rename and delete its topics
        ChatTab.start()
        // Creates the channel through the test bed's REST endpoint as ChatTab.ME, with that user
        // as creatorId, and stores the first returned channel in ChatTab.chats under Team, the key
        // that ChatTab.room is given next.
        ChatTab.chats["Team"] = SdkHomeBed.call(ChatTab.ME, "POST", "api/v3/channels", JSONObject().put("type", "community").put("displayName", "Team")
            .put("userIds", JSONArray().put("bob")).put("metadata", JSONObject().put("creatorId", ChatTab.ME))).getJSONArray("channels").getJSONObject(0)
        val room = ChatTab.room("Team")
        val topics = ChatTab.settings(room, SettingType.TOPICS, ChatRoomTopicsFragment::class.java).requireView()
        for (name in listOf("Lunch", "Supplies")) {
            // Waits until no name sheet is showing, so the second add opens a fresh sheet rather
            // than reaching the first one while it closes.
            assertTrue(MainLoop.until { room.supportFragmentManager.findFragmentByTag("ChatRoomTopics") == null })
            topics.findViewById<View>(R.id.fragment_topic_add_new_topic_button).performClick()
            save(room, "ChatRoomTopics", name)
            // Each name must appear as a row of the topics list before the next one is added.
            assertTrue(MainLoop.until { ChatTab.row(topics.findViewById(R.id.fragment_topic_recycler_view), name) != null })
        }
        // a long press on the topic: its options, rename and delete
        ChatTab.row(topics.findViewById(R.id.fragment_topic_recycler_view), "Lunch")!!.performLongClick()
        // The options sheet is shown under the TopicItemViewHolder tag; for the creator, both the
        // edit and delete entries must be present.
        assertTrue(MainLoop.until {
            room.supportFragmentManager.findFragmentByTag("TopicItemViewHolder")?.view?.let { sheet ->
                listOf(R.string.chatsdk_topic_edit_topic, R.string.general_delete).all { ChatTab.find(sheet, room.getString(it)) != null }
            } == true
        })
        // Delete, confirmed: the topic leaves the list
        val sheet = room.supportFragmentManager.findFragmentByTag("TopicItemViewHolder")!!.requireView()
        // Delete first asks for confirmation; pressing the positive button carries it out.
        ChatTab.row(sheet.findViewById(R.id.fragment_topic_options_recycler_view), room.getString(R.string.general_delete))!!.performClick()
        assertTrue(MainLoop.until { ShadowDialog.getLatestDialog() is AlertDialog })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deleted topic's row disappears once the list updates.
        assertTrue(MainLoop.until { ChatTab.row(topics.findViewById(R.id.fragment_topic_recycler_view), "Lunch") == null })
        // Only the deleted topic leaves; the other one is still shown.
        assertTrue(ChatTab.row(topics.findViewById(R.id.fragment_topic_recycler_view), "Supplies")!!.isShown)
    }

    /**
     * Same polling as elsewhere: sleep 50 ms and idle the main looper each round, for at most
     * 20000 ms, returning silently on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theOptionsSheetIsBackWhenItsScreenIsRecreated() {
        val channelId = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community().userIds(listOf("bob"))
                .metadata(JsonObject().apply { addProperty("creatorId", "dana") }).build().create().blockingGet()
        }.getChannelId()
        val topicId = sdk.onWorker { AmityChatClient.newSubChannelRepository().createSubChannel(channelId, "Lunch").blockingGet() }.getSubChannelId()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The result callback is ignored; only the number of options is checked.
        TopicOptionsBottomSheet(topicId) { _, _ -> }.show(screen.get().supportFragmentManager, "options")
        val options = { screen.get().supportFragmentManager.findFragmentByTag("options")?.view
            ?.findViewById<RecyclerView>(R.id.fragment_topic_options_recycler_view)?.adapter?.itemCount }
        // Two options, edit and delete, for the creator, both before and after recreate.
        idleUntil { options() == 2 }
        screen.recreate()
        idleUntil { options() == 2 }
        assertEquals(2, options())
    }

    /**
     * Fetches a topic's current state by taking the first emission of getSubChannel on the worker.
     */
    private fun topic(id: String): AmitySubChannel =
        sdk.onWorker { AmityChatClient.newSubChannelRepository().getSubChannel(id).blockingFirst() }

    /** Types [name] into the name sheet shown under [tag] and saves. */
    private fun save(activity: AppCompatActivity, tag: String, name: String) {
        // Waits for the sheet's view; requireView then fails the test if it never appeared.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        sheet.findViewById<EditText>(R.id.bottom_sheet_topic_profile_display_name_edit_text)!!.setText(name)
        sheet.findViewById<View>(R.id.bottom_sheet_topic_profile_save)!!.performClick()
    }

    @Test
    fun aChannelsTopicsListShowsOnlyItsOwnTopics() {
        // Creates two channels with one topic each and returns only the channel ids, destructured
        // in list order.
        val (team, crew) = sdk.onWorker {
            listOf("Team" to "Lunch", "Crew" to "Supplies").map { (name, topic) ->
                AmityChatClient.newChannelRepository().createChannel(name).community().build().create().blockingGet()
                    .getChannelId().also { AmityChatClient.newSubChannelRepository().createSubChannel(it, topic).blockingGet() }
            }
        }
        // Returns a channel's topic names from its first query result, with the main sub-channel
        // excluded.
        val topicsOf = { channelId: String ->
            sdk.page(AmityChatClient.newSubChannelRepository().getSubChannels().channelId(channelId)
                .excludeMainSubChannel(true).build().query(), 1) { it.getSubChannelId() }.map { it.displayName }
        }
        assertEquals(listOf("Lunch"), topicsOf(team))
        assertEquals(listOf("Supplies"), topicsOf(crew))
        // Offline, Team's list shows the topics last fetched for Team.
        sdk.server.stop()
        assertEquals(listOf("Lunch"), topicsOf(team))
    }

    @Test
    fun addRenameAndDeleteATopic() {
        val channelId = sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Team").community().userIds(listOf("bob"))
                .metadata(JsonObject().apply { addProperty("creatorId", "dana") }).build().create().blockingGet()
        }.getChannelId()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChatRoomTopicsFragment.builder().build(channelId)).commitNow()

        activity.findViewById<View>(R.id.fragment_topic_add_new_topic_button)!!.performClick()
        save(activity, "ChatRoomTopics", "Lunch")
        // The screen's list shows the new topic under its add row (it was made while the list is shown).
        val shown = activity.findViewById<RecyclerView>(R.id.fragment_topic_recycler_view)!!
        // Two items: the add row and the new topic.
        idleUntil { shown.adapter?.itemCount == 2 }
        assertEquals(2, shown.adapter!!.itemCount)
        val topics = sdk.page(
            AmityChatClient.newSubChannelRepository().getSubChannels().channelId(channelId)
                .excludeMainSubChannel(true).build().query(), 1) { it.getSubChannelId() }
        // The server side holds exactly the one new topic.
        assertEquals(listOf("Lunch"), topics.map { it.displayName })
        val topicId = topics[0].getSubChannelId()

        val results = mutableListOf<Pair<Int, Throwable?>>()
        // Each callback is recorded as a string resource id paired with an optional error.
        val options = TopicOptionsBottomSheet(topicId) { resId, e -> results.add(resId to e) }
        options.show(activity.supportFragmentManager, "options")
        idleUntil { options.view != null }
        // editTopicView opens the name sheet under the TopicOptionsBottomSheet tag, filled with
        // the topic's current name.
        options.editTopicView()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("TopicOptionsBottomSheet")?.view != null }
        val nameField = activity.supportFragmentManager.findFragmentByTag("TopicOptionsBottomSheet")!!.requireView()
            .findViewById<EditText>(R.id.bottom_sheet_topic_profile_display_name_edit_text)!!
        assertEquals("Lunch", nameField.text.toString())
        save(activity, "TopicOptionsBottomSheet", "Lunch plans")
        idleUntil { results.isNotEmpty() }
        // Exactly one callback: the edited toast with no error.
        assertEquals(listOf(R.string.chatsdk_topic_toast_topic_edited to null), results)
        // The rename is checked by fetching the topic again until its name changes.
        idleUntil { topic(topicId).displayName == "Lunch plans" }
        assertEquals("Lunch plans", topic(topicId).displayName)

        // A new sheet under a different tag, since the first one may still be held by the fragment
        // manager.
        val deleting = TopicOptionsBottomSheet(topicId) { _, _ -> }
        deleting.show(activity.supportFragmentManager, "options2")
        idleUntil { deleting.view != null }
        deleting.deleteTopicView()
        // Idling lets the confirm dialog from deleteTopicView show before its positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion is checked through the requests recorded by the server, written as the method
        // followed by the path.
        val deleteCall = "DELETE api/v5/message-feeds/$topicId"
        // Normalizes each call by turning " /" into " ", so "DELETE /api/v5/message-feeds/t1"
        // becomes "DELETE api/v5/message-feeds/t1" and matches either form.
        idleUntil { sdk.server.calls().any { it.trimStart('/').replace(" /", " ").startsWith(deleteCall) } }
        assertTrue(sdk.server.calls().any { it.replace(" /", " ").startsWith(deleteCall) })
    }
}

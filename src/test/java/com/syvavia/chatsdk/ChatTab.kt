package com.syvavia.chatsdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.discord.panels.OverlappingPanelsLayout
import com.google.android.material.tabs.TabLayout
import com.syvavia.chatsdk.message.const_.SettingType
import androidx.viewpager.widget.ViewPager
import com.syvavia.chatsdk.message.overlapping.MainChatRoomActivity
import com.syvavia.chatsdk.recent.RecentFragment
import com.syvavia.config.EkoFeature
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.home.adapter.HomeAppTabPagerAdapter
import com.syvavia.social.SdkHomeBed
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/**
 * Home's chat tab as a user reaches it: HomeBed, with the chat SDK signed in as the program signs it in (SdkHomeBed),
 * the user's chats made beforehand by bob (another client of the SDK server); and the screens opened from it.
 */
object ChatTab {

    const val ME = SdkHomeBed.USER

    lateinit var home: HomeActivity2
        private set

    /**
     * The servers, a group chat of [ME] and bob per name in [groups] (answered as the server keeps it: [chats]);
     * the app server, for more of its answers.
     */
    fun start(vararg groups: String): AppServer {
        val server = SdkHomeBed.start()
        groups.forEach { name ->
            chats[name] = SdkHomeBed.call("bob", "POST", "api/v3/channels", JSONObject().put("type", "community")
                .put("displayName", name).put("userIds", JSONArray().put(ME))).getJSONArray("channels").getJSONObject(0)
        }
        return server
    }

    val chats = mutableMapOf<String, JSONObject>()

    /** The message feed (default sub-channel) of the chat named [name]. */
    fun feed(name: String): String = chats.getValue(name).getString("_id")

    /** Home, on its chat tab once the user's chats are listed there (their recent list: answered). */
    fun open(): RecentFragment {
        home = HomeBed.home()
        val pager = home.findViewById<ViewPager>(R.id.pager)
        pager.currentItem = (pager.adapter as HomeAppTabPagerAdapter).positionOf(EkoFeature.CHAT.id)
        var recent: RecentFragment? = null
        check(MainLoop.until {
            recent = home.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()?.childFragmentManager
                ?.fragments?.filterIsInstance<RecentFragment>()?.lastOrNull()
            chats.keys.all { name -> recent?.view?.let { row(it.findViewById(R.id.fragment_recent_recycler_view), name) } != null }
        }) { "the chat tab did not list ${chats.keys}" }
        return recent!!
    }

    /** Home's chat tab, then a tap on the chat named [name]: the room it opened. */
    fun room(name: String): MainChatRoomActivity {
        val recent = open()
        row(recent.requireView().findViewById(R.id.fragment_recent_recycler_view), name)!!.performClick()
        return opened(home, MainChatRoomActivity::class.java)
    }

    /** The room's settings panel opened, and its tab [type] tapped: the fragment it shows (a [T]). */
    fun <T : Fragment> settings(room: FragmentActivity, type: SettingType, fragment: Class<T>): T {
        val tabs = room.findViewById<TabLayout>(R.id.activity_chat_room_settings_tab_layout)
        check(MainLoop.until { tabs.tabCount > 0 }) { "the room has no settings" }
        room.findViewById<OverlappingPanelsLayout>(R.id.overlapping_panels).openEndPanel()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { find(it.customView!!, type.value) != null }.view.performClick()
        var shown: T? = null
        check(MainLoop.until { shown = room.supportFragmentManager.fragments.filterIsInstance(fragment).firstOrNull { it.isResumed }; shown != null })
        return shown!!
    }

    /** [text] posted by bob in the chat named [name]. */
    fun post(name: String, text: String) {
        SdkHomeBed.call("bob", "POST", "api/v5/messages", JSONObject().put("messageFeedId", feed(name))
            .put("dataType", "text").put("data", JSONObject().put("text", text)))
    }

    /** The room's message list, once it shows [text]. */
    fun messages(room: Activity, text: String): RecyclerView {
        val list = { room.findViewById<RecyclerView>(R.id.fragment_message_recycler_view) }
        check(MainLoop.until { list()?.let { row(it, text) } != null }) { "the room did not list $text" }
        return list()
    }

    /** [text] typed in the room's compose bar and sent, once the room lists it. */
    fun send(room: Activity, text: String) {
        check(MainLoop.until { room.findViewById<EditText>(R.id.fragment_compose_edit_text) != null })
        room.findViewById<EditText>(R.id.fragment_compose_edit_text).setText(text)
        room.findViewById<View>(R.id.fragment_compose_bar_send_button_tap).performClick()
        messages(room, text)
    }

    /** A long press on the room's message [text]: the menu it pops up (its entries: rows of [menuEntries]). */
    fun menu(room: Activity, text: String): View {
        val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
        var pressed = 0L
        // a press's menu waits for the channel, and a row rebound meanwhile (the server's copy of a sent message)
        // drops it: pressed again, as a user would
        check(MainLoop.until {
            popup()?.isShowing == true || false.also {
                if (System.currentTimeMillis() - pressed > 3_000) {
                    find(messages(room, text), text)!!.performLongClick()
                    pressed = System.currentTimeMillis()
                }
            }
        }) { "no menu for $text" }
        return popup().contentView
    }

    fun menuEntries(menu: View): RecyclerView = menu.findViewById(R.id.view_easy_popup_recycler_view)

    /** The row of [list] that shows [text] (somewhere in it), once laid out. */
    fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { find(it, text) != null }

    /** The text view in [view] that shows [text]. */
    fun find(view: View, text: String): TextView? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    /** The screen [from] opened last (it must be a [type]), built and shown. */
    fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        check(MainLoop.until { shadowOf(from).peekNextStartedActivity() != null }) { "${from.javaClass.simpleName} opened nothing" }
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "${from.javaClass.simpleName} opened $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun stop() {
        chats.clear()
        SdkHomeBed.stop()
    }
}

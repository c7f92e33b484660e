// Special feed posts: birthday
package com.syvavia.socialcloud

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elvivik.socialcloud.uikit.community.newsfeed.activity.AmityPostDetailsActivity
import com.elvivik.socialcloud.uikit.community.newsfeed.adapter.AmityPostListAdapter
import com.syvavia.eko.R
import com.syvavia.social.SdkHomeBed
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A colleague's birthday post (a custom post of the birthday data type on the stand-in SDK server) in home's social
 * tab: the feed shows it through EkoPostItemBirthdayViewHolder (the day and month, the title, the
 * person's name); a tap opens the post's details.
 */
@RunWith(RobolectricTestRunner::class)
class BirthdayPostViewHolderTest {

    /**
     * SdkHomeBed.stop ends home, disconnects the SDK and stops its server; the remote-config
     * property is cleared afterwards so the next test starts without it.
     */
    @After
    fun tearDown() {
        SdkHomeBed.stop()
        System.clearProperty("syvavia.remoteconfig.json")
    }

    /** The first view of [type] in this view's tree. */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun aBirthdayPostInTheSocialFeedShowsTheDayTheTitleAndThePerson() {
        // Turns the social feature on through the remote configuration before home starts, so
        // home's pager has a social page.
        System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.social", JSONObject().put("enabled", true)).toString())
        SdkHomeBed.start()
        val data = JSONObject().put("title", "Happy birthday!").put("date", "2026-03-05T12:00:00.000Z")
        // Bea creates the post on the SDK server as a separate client; the post id is read from
        // the first entry of the returned posts array so the details screen can be matched to it
        // later.
        val postId = SdkHomeBed.call("bea", "POST", "api/v4/posts", JSONObject().put("targetType", "user").put("targetId", "bea")
            .put("dataType", AmityPostListAdapter.BIRTHDAY).put("data", data)).getJSONArray("posts").getJSONObject(0).getString("postId")

        val home = HomeBed.home()
        val pager = home.findViewById<ViewPager>(R.id.pager)
        // Picks the social page by its title instead of its position; first throws if no page
        // carries that title.
        pager.currentItem = (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it) == home.getString(R.string.general_social) }
        var shown: View? = null
        // Polls until some fragment's view holds a RecyclerView backed by AmityPostListAdapter
        // with an attached row bound by the birthday holder, since the feed fills asynchronously
        // from the SDK server.
        assertTrue(MainLoop.until {
            val feed = home.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.find(RecyclerView::class.java)?.takeIf { list -> list.adapter is AmityPostListAdapter } }
            shown = feed?.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
                ?.filterIsInstance<EkoPostItemBirthdayViewHolder>()?.firstOrNull()?.itemView
            shown != null
        })

        // The date 2026-03-05 is shown as a two-digit day and a full month name, with no year.
        assertEquals("05 March", shown!!.findViewById<TextView>(R.id.tvDate).text.toString())
        assertEquals("Happy birthday!", shown!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        // SdkHomeBed.call logged bea in with display name Bea; the holder shows that name followed
        // by an exclamation mark.
        assertEquals("Bea!", shown!!.findViewById<TextView>(R.id.tvName).text.toString())
        shown!!.findViewById<View>(R.id.containerBirthdayMessage).performClick()
        // Drains home's started intents until one targets the post details screen; earlier ones
        // are skipped, and first throws if none matches.
        val opened = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == AmityPostDetailsActivity::class.java.name }
        // Reads the extra under whichever key comes first, so this holds only while the details
        // intent carries the post id as its first extra.
        assertEquals(postId, opened.extras!!.getString(opened.extras!!.keySet().first()))
    }
}

/*
 * Shows two pager tabs, photos and files, each a list of the chat's non-deleted messages of that
 * type, newest first. The chat id comes from GroupMediaIntent, and one Realm opened in onCreate
 * serves every page query until onDestroy closes it. Each page builds its list when the pager
 * instantiates it, and MediaAdapter renders an image preview or a file name per message.
 */
package com.syvavia.Group

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.syvavia.App.RealmLogger
import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.eko.databinding.ActivityChatMediaContainerBinding
import com.syvavia.eko.intent.GroupMediaIntent
import io.realm.Realm
import io.realm.Sort

/**
 * The photos and files shared in a chat (GroupMediaIntent, from the chat's settings): a tab of each, the chat's
 * stored messages of that kind, latest first.
 */
class GroupMediaActivity : AppCompatActivity() {

    /**
     * Shared by all page queries; the messages handed to MediaAdapter are read from it while it
     * stays open.
     */
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = GroupMediaIntent.getGroupId(intent)
        val binding = ActivityChatMediaContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.toolbar.apply {
            title = getString(R.string.chatsdk_settings_more_media_and_files)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
        }
        val realm = RealmLogger.getInstance().also { this.realm = it }
        // Tab order puts photos (MessageType.IMAGE) at index 0 and files (MessageType.FILE) at
        // index 1. Each pair carries a page's title resource together with its message type.
        val pages = listOf(R.string.group_media_photos to MessageType.IMAGE, R.string.chatsdk_search_tab_title_files to MessageType.FILE)
        binding.pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            override fun getPageTitle(position: Int): CharSequence = getString(pages[position].first)

            // The query runs synchronously and is copied into a list, so a page shows the messages
            // stored when it was built; later messages appear only when the pager builds the page
            // again.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val messages = realm.where(MessageDB::class.java).equalTo("gid", groupId)
                    .equalTo("type", pages[position].second.apiKey).equalTo("deleted", false)
                    .sort("created", Sort.DESCENDING).findAll().toList()
                val list = RecyclerView(container.context).apply {
                    layoutManager = LinearLayoutManager(container.context)
                    adapter = MediaAdapter(messages)
                }
                container.addView(list)
                return list
            }

            // instantiateItem returns the RecyclerView itself as the page key, so removal and the
            // identity check below both work on that view.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)

            override fun isViewFromObject(view: View, item: Any): Boolean = view === item
        }
        binding.tabs.setupWithViewPager(binding.pager)
    }

    override fun onDestroy() {
        realm?.close()
        realm = null
        super.onDestroy()
    }

    /** A photo at most 200dp high, or a file's name. */
    private class MediaAdapter(private val messages: List<MessageDB>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = messages.size

        /**
         * View type 0 is an image message; every other type, files included, is 1 and shows as
         * text.
         */
        override fun getItemViewType(position: Int): Int = if (messages[position].type == MessageType.IMAGE.apiKey) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            // Converts dp to pixels at the screen density; for example, dp(16f) at density 2.0
            // gives 32 px.
            fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
            val view = if (viewType == 0) {
                ImageView(context).apply {
                    adjustViewBounds = true
                    // With adjustViewBounds the image keeps its aspect ratio while capped at 200dp
                    // high, and FIT_START aligns it to the start and top.
                    maxHeight = dp(200f)
                    scaleType = ImageView.ScaleType.FIT_START
                }
            } else {
                TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
            }
            view.setPadding(dp(16f), dp(8f), dp(16f), dp(8f))
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            // Images load the thumbnail from the message's meta when there is one, else the
            // message data. Text rows show the first attachment's name, else the message data.
            when (val view = holder.itemView) {
                is ImageView -> GlideUtil.load(view.context, message.meta?.thumbnail ?: message.data).into(view)
                is TextView -> view.text = message.attachments.firstOrNull()?.name ?: message.data
            }
        }
    }
}

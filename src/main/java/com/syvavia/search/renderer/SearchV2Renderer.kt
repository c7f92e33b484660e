/*
 * Renders one message search result as a list row. setUpView binds the row's views and reads the
 * highlight color, then render fills the group name, thread name, message preview, time, group
 * picture and archived label from the SearchMessageData content. Highlighting is set up only by
 * the one-argument constructor, which splits the query into terms and asks the overridable
 * getHighlightTextViews which view ids to mark; the base version returns an empty set. setUpView
 * must run before render, because render reads lateinit views. Tapping the row opens the message's
 * thread.
 */
package com.syvavia.search.renderer

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.syvavia.Models.GroupType
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.common.view.TextViews
import com.syvavia.eko.R
import com.syvavia.eko.Utils.CustomNetworkAssetCreator
import com.syvavia.eko.Utils.DateFormatter
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.search.model.SearchMessageData
import com.syvavia.util.Colors

open class SearchV2Renderer : BaseRenderer<SearchMessageData> {
    /**
     * View ids that shouldHighlight compares against each TextView's id; empty unless a subclass
     * returns ids.
     */
    private var textViewsToHighlight: Set<Int> = setOf()
    private var highlightTerms: List<String> = emptyList()

    lateinit var groupImage: ImageView
    lateinit var groupIconImage: ImageView
    lateinit var groupName: TextView
    lateinit var threadName: TextView
    lateinit var messageData: TextView
    lateinit var time: TextView
    lateinit var groupImageLayout: View
    lateinit var archivedTextView: TextView
    lateinit var messageContainer: RelativeLayout

    /**
     * Stays 0 until setUpView reads neutral_gray_1, so highlighting needs setUpView to have run
     * first.
     */
    private var highlightColor: Int = 0

    constructor()

    constructor(hl: String) {
        highlightTerms = TextViews.splitOnWhitespace(hl)
        textViewsToHighlight = getHighlightTextViews()
    }

    protected open fun getHighlightTextViews(): Set<Int> = setOf()

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.view_search_message_v2, parent, false)
    }

    override fun setUpView(rootView: View) {
        super.setUpView(rootView)
        val context = rootView.context
        groupImage = rootView.findViewById(R.id.search_message_group_image_view)
        groupIconImage = rootView.findViewById(R.id.search_message_group_icon_image_view)
        groupName = rootView.findViewById(R.id.search_message_group_name_text_view)
        threadName = rootView.findViewById(R.id.search_message_thread_name_text_view)
        messageData = rootView.findViewById(R.id.search_message_data_text_view)
        time = rootView.findViewById(R.id.search_message_time_text_view)
        groupImageLayout = rootView.findViewById(R.id.search_message_group_layout)
        archivedTextView = rootView.findViewById(R.id.search_archived_textview)
        messageContainer = rootView.findViewById(R.id.search_message_container)
        this.highlightColor = ContextCompat.getColor(context, R.color.neutral_gray_1)
    }

    override fun render() {
        val context = context
        val data = content
        val groupType = GroupType.fromApiString(data?.getGroupType())
        // When the result type is "group", both the thread name and the time are hidden.
        val isCentralized = data?.getResultType() == "group"
        val isSingleThread = groupType.isSingleThread
        // The thread name shows only for groups that are not single-thread and results not of type
        // "group"; renderText can still hide it when the text is blank.
        threadName.visibility = if (!isSingleThread && !isCentralized) View.VISIBLE else View.GONE
        renderText(groupName, data?.getGroupName() ?: "")
        if (!isSingleThread && !isCentralized) renderText(threadName, data?.getThreadName() ?: "")
        renderMessageData(messageData, content)
        time.text = data?.let { DateFormatter.HomeViewDateFormat(it.getMessageLastActivity()) } ?: ""
        // The time is hidden for "group" results or a last activity of 0L; with null content, null
        // != 0L is true, so the view stays visible with empty text.
        time.visibility = if (!isCentralized && data?.getMessageLastActivity() != 0L) View.VISIBLE else View.GONE

        val backgroundDrawable = CustomNetworkAssetCreator.GenerateRectDrawable(
                Colors.theme(),
                R.dimen.group_avatar_corner_radius)
        groupImage.background = backgroundDrawable
        Colorizer.apply(ColorType.THEME_COLOR).toBackgroundColorFilter().on(groupIconImage)
        // The small icon shows only for group types in WORKSPACE_GROUP_TYPES.
        groupIconImage.visibility = if (GroupType.WORKSPACE_GROUP_TYPES.contains(groupType)) View.VISIBLE else View.GONE

        // With no picture URL, the group image is cleared and keeps only the themed rounded background set above.
        if (data?.getGroupPicture() != null) {
            // The group type's profile icon serves as both the loading placeholder and the
            // fallback on error.
            GlideUtil.load(context, data.getGroupPicture())
                    .placeholder(groupType.profileIconResId)
                    .error(groupType.profileIconResId)
                    .into(groupImage)
        } else {
            groupImage.setImageDrawable(null)
        }
        archivedTextView.visibility = if (content?.isArchived == true)  View.VISIBLE else View.GONE
    }

    /**
     * A highlighted view is always made visible, even with blank text; otherwise blank text hides
     * the view.
     */
    private fun renderText(tv: TextView, text: String) {
        if (shouldHighlight(tv, text)) {
            TextViews.setTextAndHighlightFirstMatch(tv, text, highlightColor, highlightTerms)
            tv.visibility = View.VISIBLE
        } else if (text.isBlank()) {
            tv.visibility = View.GONE
        } else {
            tv.text = text
            tv.visibility = View.VISIBLE
        }
    }

    protected open fun shouldHighlight(tv: TextView, text: String): Boolean {
        return textViewsToHighlight.contains(tv.id)
    }

    open fun renderMessageData(tv: TextView, data: SearchMessageData?) {
        val author = data?.getMessageAuthor() ?: ""
        val message = data?.getMessageData() ?: ""
        // The ": " separator is added only when an author is present, so author "Ann" with message
        // "hi" gives "Ann: hi", and no author gives just "hi".
        val joiner = if (TextUtils.isEmpty(author)) "" else ": "

        // Only the message part is highlighted, so the author prefix never gets the highlight
        // color.
        if (shouldHighlight(tv, message)) {
            tv.text = TextUtils.concat(
                    author,
                    joiner,
                    TextViews.highlightFirstMatch(message, highlightColor, highlightTerms)
            )
        } else {
            tv.text = TextUtils.concat(author, joiner, message)
        }
    }

    /**
     * Does nothing while content is null; otherwise it starts the thread screen with the thread,
     * group, segment and message ids of the result.
     */
    @OnClick(R.id.search_message_container)
    open fun onMessageClick() {
        content?.let {
            val context = context
            val groupType = GroupType.fromApiString(it.getGroupType())
            val intent = OpenThreadIntent(context, groupType)
                    .withThreadId(it.getThreadId())
                    .withGroupId(it.getGroupId())
                    .withMessageSegment(it.getMessageThreadSegment())
                    .withMessageId(it.getMessageId())
            context.startActivity(intent)
        }
    }
}

/*
 * Shows GroupDB hubs in rows built in code, with a name, a description and a follow button.
 * updateBy replaces the whole list. Each bind reads the current user id, builds a Group from the
 * hub and wires the row's clicks to the listener. Whether the button follows or unfollows is fixed
 * by partOfGroup at bind time, so it changes only when new hubs are passed to updateBy.
 */
package com.syvavia.unlock.forum

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.Models.Group
import com.syvavia.Models.GroupDB
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R

/** The hubs of a discover tab: name, description, and follow / unfollow. */
class ForumAdapter(private val listener: OnForumClickListener) : RecyclerView.Adapter<ForumAdapter.Holder>() {

    /**
     * Each callback gets the Group built for the bound row and the current user id.
     */
    interface OnForumClickListener {
        fun didClickFollow(group: Group, userId: String)
        fun didClickUnFollow(group: Group, userId: String)
        fun didClickForum(group: Group, userId: String, isPartOfGroup: Boolean)
    }

    private var hubs: List<GroupDB> = emptyList()

    /**
     * The holder keeps the child views so binding needs no lookups.
     */
    class Holder(val row: LinearLayout, val name: TextView, val description: TextView, val follow: Button) :
        RecyclerView.ViewHolder(row)

    fun updateBy(groups: List<GroupDB>) {
        hubs = groups
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val name = TextView(context).apply { textSize = 16f }
        val description = TextView(context)
        val follow = Button(context)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(name)
            addView(description)
            addView(follow)
        }
        return Holder(row, name, description, follow)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val hub = hubs[position]
        val userId = EkoSharedPreferencesSingleWrapper.myUserId()
        // A new Group is built on every bind; the database instance is closed by use as soon as
        // the constructor returns.
        val group = RealmLogger.getInstance().use { Group(it, hub) }
        // The follow state is captured once here, and both click handlers act on this value.
        val following = hub.partOfGroup
        holder.name.text = hub.name
        holder.description.text = hub.description.orEmpty()
        holder.follow.setText(if (following) R.string.discover_unfollow else R.string.discover_follow)
        holder.follow.setOnClickListener {
            if (following) listener.didClickUnFollow(group, userId) else listener.didClickFollow(group, userId)
        }
        holder.row.setOnClickListener { listener.didClickForum(group, userId, following) }
    }

    override fun getItemCount(): Int = hubs.size
}

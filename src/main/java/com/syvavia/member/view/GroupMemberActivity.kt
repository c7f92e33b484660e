/*
 * Shows the chat's members from a live Realm query sorted by index. Meanwhile a request for page 0
 * stores fresh members into Realm, and the query then delivers them again. One adapter serves both
 * modes: its engagement flag, set from the intent's action before anything is shown, decides the
 * toolbar title and whether each row's second line is the role or a last-read time. The Realm
 * instance and both subscriptions are released in onDestroy.
 */
package com.syvavia.member.view

import android.os.Bundle
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupUserDB
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.group.domain.GetMembersLegacyUC
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityGroupMemberContainerBinding
import com.syvavia.eko.intent.GroupEngagementIntent
import com.syvavia.eko.intent.GroupMemberIntent
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm
import io.realm.Sort

/**
 * The members of a chat (GroupMemberIntent, from the chat's settings): the app server's first page of them is
 * fetched and stored, and the stored members are shown with their role. Opened by GroupEngagementIntent it is the
 * engagement indicator: each member with when they last read the chat. Adding members has no request in this
 * checkout, so the add button stays hidden.
 */
class GroupMemberActivity : AppCompatActivity() {

    private var realm: Realm? = null
    private val disposables = CompositeDisposable()
    private val adapter = MemberAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any action other than the engagement one, including no action, means the members list,
        // and the group id is then read with that intent's helper.
        adapter.engagement = intent.action == GroupEngagementIntent.ACTION_GROUP_ENGAGEMENT
        val groupId = if (adapter.engagement) GroupEngagementIntent.getGroupId(intent) else GroupMemberIntent.getGroupId(intent)
        val binding = ActivityGroupMemberContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.toolbar.apply {
            title = getString(if (adapter.engagement) R.string.group_engagement_title else R.string.general_members)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
        }
        binding.buttonAddMember.visibility = View.GONE
        binding.container.addView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@GroupMemberActivity)
            adapter = this@GroupMemberActivity.adapter
        })
        val realm = RealmLogger.getInstance().also { this.realm = it }
        // findAllAsync returns at once with an unloaded result, and the isLoaded filter drops it
        // so an unloaded empty result is never shown. Each later change to the matching rows emits
        // again, and toList hands the adapter a plain list.
        disposables.add(realm.where(GroupUserDB::class.java).equalTo("gid", groupId).sort("index", Sort.ASCENDING)
            .findAllAsync().asFlowable().filter { it.isLoaded }
            .subscribe({ adapter.show(it.toList()) }, ErrorConsumer()))
        // Only page 0 is requested. Success is ignored because the Realm query above shows
        // whatever this saves, and errors go to ErrorConsumer.
        disposables.add(GetMembersLegacyUC().executeAndSaveToRealm(groupId.orEmpty(), 0).subscribe({ }, ErrorConsumer()))
    }

    override fun onDestroy() {
        // Disposing before closing Realm stops the query's subscription from using a closed
        // instance.
        disposables.dispose()
        realm?.close()
        realm = null
        super.onDestroy()
    }

    private class Holder(itemView: View, val avatar: AvatarView, val name: TextView, val detail: TextView) :
        RecyclerView.ViewHolder(itemView)

    private class MemberAdapter : RecyclerView.Adapter<Holder>() {
        /**
         * Set once in onCreate before the first bind. It is not part of the data, so changing it
         * later would need a redraw.
         */
        var engagement = false
        private var members: List<GroupUserDB> = emptyList()

        fun show(members: List<GroupUserDB>) {
            this.members = members
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = members.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            // Converts dp to whole pixels by truncating; e.g. 40 dp at density 1.5 is 60 px.
            fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
            val avatar = AvatarView(context)
            val name = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
            val detail = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
            val row = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(16f), dp(8f), dp(16f), dp(8f))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(avatar, LinearLayout.LayoutParams(dp(40f), dp(40f)).apply { marginEnd = dp(12f) })
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(name)
                    addView(detail)
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            return Holder(row, avatar, name, detail)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val member = members[position]
            holder.avatar.withContact(member)
            holder.name.text = member.getFullName(Contacts.getNameSettings())
            // In engagement mode, a lastSeen of 0 or less means the member never read the chat, so
            // the line is blank. Otherwise the line is a relative time such as "5 minutes ago" put
            // into the read string. In member mode a null role shows nothing.
            holder.detail.text = when {
                !engagement -> member.role.orEmpty()
                member.lastSeen > 0 -> holder.detail.context.getString(R.string.general_read_s,
                    DateUtils.getRelativeTimeSpanString(member.lastSeen))
                else -> ""
            }
        }
    }
}

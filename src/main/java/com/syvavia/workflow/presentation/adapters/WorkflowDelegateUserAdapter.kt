/*
 * Lists directory groups, contacts and a trailing "show more" entry for delegating a workflow,
 * under sticky "users" and "groups" headers. setListWorkflowDelegate fills the list,
 * getItemViewType and getHeaderId classify each entry by its runtime class, and the bind step
 * draws each row. A row's selected state is not stored in the adapter: it is read from and
 * reported to the DelegateUserCallback, which also decides single-user mode, the search keyword
 * and what show more and group avatar taps do.
 */
package com.syvavia.workflow.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowEntity
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowShowMore
import com.syvavia.workflow.extendsions.model.workflowdirectory.ContactType
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel
import com.syvavia.workflow.presentation.adapters.viewholder.WorkflowDelegateUserViewHolder
import com.syvavia.workflow.presentation.adapters.viewholder.WorkflowShowMoreViewHolder
import com.syvavia.workflow.presentation.callback.DelegateUserCallback
import com.syvavia.workflow.presentation.util.WorkflowTextUtils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class WorkflowDelegateUserAdapter(private val delegateUserCallback: DelegateUserCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter and only replaced through setListWorkflowDelegate, so later changes to
     * the caller's list do not reach it.
     */
    private val workflowEntityListAll = mutableListOf<WorkflowEntity>()

    override fun getItemCount(): Int = workflowEntityListAll.size

    // View types: 0 = group, 1 = user, 2 = show more
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // Types 0, 1 and any unknown type all inflate the same selectable row layout; only
                // type 2 uses the show more layout.
                val view = View.inflate(parent.context, R.layout.item_workflow_select_user, null)
                WorkflowDelegateUserViewHolder(view)
            }
            1 -> {
                val view = View.inflate(parent.context, R.layout.item_workflow_select_user, null)
                WorkflowDelegateUserViewHolder(view)
            }
            2 -> {
                val view = View.inflate(parent.context, R.layout.item_workflow_show_more, null)
                WorkflowShowMoreViewHolder(view)
            }
            else -> {
                val view = View.inflate(parent.context, R.layout.item_workflow_select_user, null)
                WorkflowDelegateUserViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // Wraps the recycled item view in a new holder instead of using the one passed in,
                // then clears the avatar left over from a previous entry before drawing this one.
                WorkflowDelegateUserViewHolder(holder.itemView).apply {
                    avatarView.clearView()
                    // The cast holds because getItemViewType returns 0 only for
                    // WorkflowDirectoryGroup entries; type 1 likewise matches WorkflowContact.
                    presentGroup(this, workflowEntityListAll[position] as WorkflowDirectoryGroup?)
                }
            }
            1 -> {
                WorkflowDelegateUserViewHolder(holder.itemView).apply {
                    avatarView.clearView()
                    presentUser(this, workflowEntityListAll[position] as WorkflowContact?)
                }
            }
            2 -> {
                WorkflowShowMoreViewHolder(holder.itemView).apply {
                    parent.setOnClickListener {
                        delegateUserCallback.onShowMoreClicked()
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (workflowEntityListAll[position]) {
            is WorkflowDirectoryGroup -> 0
            is WorkflowContact -> 1
            is WorkflowShowMore -> 2
            else -> 1
        }
    }

    // Header ids: 10002 = users, 10001 = groups
    override fun getHeaderId(position: Int): Long {
        // The sticky header library gives one header to each run of adjacent rows with the same
        // id, so groups must sit before contacts in the list to get one header each. Show more and
        // unknown entries share the groups id.
        return when (workflowEntityListAll[position]) {
            is WorkflowDirectoryGroup -> 10001L
            is WorkflowContact -> 10002L
            else -> 10001L
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_header_contact_picker, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val headerTextView = viewHolder.itemView.findViewById<TextView>(R.id.header_textview)
        // Reuses getHeaderId, so the header text always matches the grouping: 10002 gives the
        // users string and every other id gives the groups string.
        headerTextView.text = positionToHeaderName(position, viewHolder)
    }

    private fun presentUser(holder: WorkflowDelegateUserViewHolder, workflowUser: WorkflowContact?) {
        workflowUser?.let { user ->
            val workflowDirectoryDataModel = WorkflowDirectoryDataModel().apply {
                id = user._id
                type = ContactType.USER.value
            }
            holder.apply {
                userNameTextView.text = user.name
                checkBox.isChecked = delegateUserCallback.isSelected(workflowDirectoryDataModel)
                // The checkbox ignores its own taps; the whole row toggles it instead and reports
                // the new state to the callback.
                checkBox.isClickable = false
                avatarView.render(user)
                parent.setOnClickListener {
                    val checked = !checkBox.isChecked
                    checkBox.isChecked = checked
                    delegateUserCallback.onUserSelected(workflowDirectoryDataModel, checked)
                }
                if (delegateUserCallback.isSingleUser()) {
                    checkBox.visibility = View.GONE
                } else {
                    checkBox.visibility = View.VISIBLE
                }
            }
            // Runs after the plain name is set and replaces it with a highlighted copy when the
            // name is non-empty.
            presentTitle(holder, user.name)
        }
    }

    private fun presentGroup(
        holder: WorkflowDelegateUserViewHolder,
        workflowDirectoryGroup: WorkflowDirectoryGroup?
    ) {
        workflowDirectoryGroup?.let {
            val workflowDirectoryDataModel = WorkflowDirectoryDataModel().apply {
                id = workflowDirectoryGroup._id
                type = ContactType.GROUP.value
            }
            holder.apply {
                userNameTextView.text = workflowDirectoryGroup.name
                checkBox.isChecked = delegateUserCallback.isSelected(workflowDirectoryDataModel)
                checkBox.isClickable = false
                // Groups get a fixed icon as the avatar background instead of a rendered picture.
                avatarView.setBackgroundResource(R.drawable.ic_groups)
            }
            val memberCount = getMemberCount(workflowDirectoryGroup.userCount)
            val memberString = holder.itemView.resources.getString(R.string.general_members)
            // For example, userCount 5 gives "5" followed by the members string, while 0 or a
            // negative count gives an empty string and falls back to "0".
            if (memberCount.isNotEmpty()) {
                holder.titleTextView.text = "$memberCount $memberString"
            } else {
                holder.titleTextView.text = "0 $memberString"
            }
            holder.titleTextView.visibility = View.VISIBLE
            holder.parent.setOnClickListener {
                val checked = !holder.checkBox.isChecked
                holder.checkBox.isChecked = checked
                delegateUserCallback.onUserSelected(workflowDirectoryDataModel, checked)
            }
            // Tapping the avatar opens the group by its id and name; tapping elsewhere on the row
            // toggles its selection.
            holder.avatarView.setOnClickListener {
                delegateUserCallback.onOpenWorkflowUser(
                    workflowDirectoryGroup._id,
                    workflowDirectoryGroup.name
                )
            }
            // In single-user mode the checkbox is hidden, but row taps still toggle its state and
            // report it to the callback.
            if (delegateUserCallback.isSingleUser()) {
                holder.checkBox.visibility = View.GONE
            } else {
                holder.checkBox.visibility = View.VISIBLE
            }
            presentTitle(holder, workflowDirectoryGroup.name)
        }
    }

    private fun positionToHeaderName(position: Int, holder: RecyclerView.ViewHolder): String =
        if (10002L == getHeaderId(position))
            holder.itemView.resources.getString(R.string.general_users)
        else
            holder.itemView.resources.getString(R.string.general_groups)

    private fun getMemberCount(memberCount: Int): String {
        // Returns the count as text only when positive, so callers can test for empty instead of
        // comparing numbers.
        return if (memberCount > 0) "" + memberCount.toString() else ""
    }

    private fun presentTitle(viewHolder: WorkflowDelegateUserViewHolder, str: String) {
        // Empty names are left as set by the caller, with no highlight applied.
        if (!str.isNullOrEmpty()) {
            WorkflowTextUtils.setHighlight(
                viewHolder.parent.context,
                delegateUserCallback.getKeyword(),
                str,
                viewHolder.userNameTextView
            )
        }
    }

    fun setListWorkflowDelegate(workflowEntityList: List<WorkflowEntity>) {
        workflowEntityListAll.clear()
        // Clears and refills the owned list, then redraws all rows and headers.
        workflowEntityListAll.addAll(workflowEntityList)
        notifyDataSetChanged()
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

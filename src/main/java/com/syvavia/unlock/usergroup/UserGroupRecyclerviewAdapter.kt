/*
 * Lists the members of a user group with avatar and name, and lets an admin of a private hub
 * remove a member. setUserGroupModelList loads the rows together with the admin and private-hub
 * flags, which gate the action icon and the long-press menu. Choosing the menu item drops the row,
 * animates the removal, then passes the removed model to the listener.
 */
package com.syvavia.unlock.usergroup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.common.view.PopupMenus
import com.syvavia.eko.R
import com.syvavia.extension.setOnOneTimeClickListener
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.unlock.model.UserGroupModel

open class UserGroupRecyclerviewAdapter : RecyclerView.Adapter<UserGroupRecyclerviewAdapter.UserGroupHolder>() {

    interface Listener {
        fun onUserRemove(userGroupModel: UserGroupModel)
    }

    /**
     * The adapter owns this copy, and setUserGroupModelList replaces its contents instead of
     * keeping the caller's list.
     */
    private val userGroupModelList: MutableList<UserGroupModel> = ArrayList()
    /**
     * Both flags must be true to show the action icon and allow the long-press menu. They are set
     * only through setUserGroupModelList.
     */
    private var isAdmin: Boolean = false
    private var isPrivateHub: Boolean = false
    /**
     * Until setListener is called, removals still update the list but are not reported.
     */
    private var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserGroupHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_user_group, parent, false)
        return UserGroupHolder(view)
    }

    override fun onBindViewHolder(holder: UserGroupHolder, position: Int) {
        val userGroupModelItem: UserGroupModel = userGroupModelList[position]
        // The trimmed names decide the label, so a null or blank first name shows the unknown-name
        // string even when a last name exists. The avatar gets the untrimmed names.
        val firstName: String = userGroupModelItem.firstname?.trim() ?: ""
        val lastName: String = userGroupModelItem.lastname?.trim() ?: ""

        holder.avatarView?.withContactInfo(userGroupModelItem._id, userGroupModelItem.firstname, userGroupModelItem.lastname, userGroupModelItem.avatar)

        if (isAdmin && isPrivateHub) {
            holder.userActionImageView?.visibility = View.VISIBLE
        } else {
            holder.userActionImageView?.visibility = View.GONE
        }

        if (firstName.isEmpty()) {
            holder.userNameTextView?.text = holder.itemView.resources.getString(R.string.general_unknown_name)
        } else {
            holder.userNameTextView?.text = "$firstName $lastName"
        }

        holder.userActionImageView?.setOnOneTimeClickListener { presentPopupMenu(holder.userActionImageView, userGroupModelItem) }

        holder.userLayout?.setOnLongClickListener {
            if (isAdmin && isPrivateHub) presentPopupMenu(holder.userActionImageView, userGroupModelItem)
            // Returning true consumes the long press in every case, even when no menu is shown.
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int = userGroupModelList.size

    /**
     * Removes only the first row whose _id matches, breaking right after removeAt so no shifted
     * index is read. With no match, the list and listener are untouched.
     */
    private fun removeUser(userId: String) {
        for (index: Int in userGroupModelList.indices) {
            val userGroupModel: UserGroupModel = userGroupModelList[index]
            if (userGroupModel._id == userId) {
                userGroupModelList.removeAt(index)
                notifyItemRemoved(index)
                listener?.onUserRemove(userGroupModel)
                break
            }
        }
    }

    inner class UserGroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        var avatarView: AvatarView? = null
        var userNameTextView: TextView? = null
        var userTitleTextView: TextView? = null
        var userActionImageView: ImageView? = null
        var userLayout: ConstraintLayout? = null

        init {
            avatarView = view.findViewById(R.id.user_avatar_image_view)
            userNameTextView = view.findViewById(R.id.user_name_text_view)
            userTitleTextView = view.findViewById(R.id.user_title_text_view)
            userActionImageView = view.findViewById(R.id.user_action_image_view)
            userLayout = view.findViewById(R.id.user_layout)
        }
    }

    /**
     * A null view shows no menu. Any item picked in the menu removes this row's user.
     */
    private fun presentPopupMenu(v: View?, userGroupModelItem: UserGroupModel) {
        v?.let {
            val popup: PopupMenu = PopupMenus.create(it.context, v)
            PopupMenus.addMenu(popup, R.menu.menu_remove_from_admin)
            popup.setOnMenuItemClickListener { onOptionsItemSelected(userGroupModelItem) }
            popup.show()
        }
    }

    /**
     * A null or empty _id removes nothing. True is returned either way to mark the click as
     * handled.
     */
    private fun onOptionsItemSelected(userGroupModel: UserGroupModel): Boolean {
        if (!userGroupModel._id.isNullOrEmpty()) {
            userGroupModel._id?.let {
                removeUser(it)
            }
        }
        return true
    }

    fun setUserGroupModelList(isAdmin: Boolean,
                              isPrivateHub: Boolean,
                              userGroupModelList: List<UserGroupModel>) {
        this.isAdmin = isAdmin
        this.isPrivateHub = isPrivateHub
        // notifyDataSetChanged rebinds every row, so new flag values also reach rows whose data
        // did not change.
        this.userGroupModelList.clear()
        this.userGroupModelList.addAll(userGroupModelList)
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}

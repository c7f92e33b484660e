package com.syvavia.form.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvavia.contacts.model.Contact

/**
 * The people picked for a filter of the form search (senders, approvers): one chip per person in
 * a horizontal row; a tap on a chip takes the person off ([onUsersChanged] hears every change).
 */
class SelectedUsersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private val users = ArrayList<Contact>()

    var onUsersChanged: ((List<Contact>) -> Unit)? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    /** The people shown, in order. */
    fun getUsers(): List<Contact> = users.toList()

    fun getUserIds(): List<String> = users.map { it._id }

    fun setUsers(contacts: List<Contact>) {
        users.clear()
        users.addAll(contacts)
        render()
        onUsersChanged?.invoke(getUsers())
    }

    fun clear() = setUsers(emptyList())

    private fun render() {
        row.removeAllViews()
        val padding = (8 * resources.displayMetrics.density).toInt()
        users.forEach { contact ->
            row.addView(TextView(context).apply {
                text = contact.getFullName() + " \u2715"
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener {
                    users.remove(contact)
                    render()
                    onUsersChanged?.invoke(getUsers())
                }
            })
        }
    }
}

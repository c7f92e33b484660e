package com.syvavia.chatv2.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.syvavia.contacts.model.Contact
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * The people picked so far in a user picker, as a row of avatars with first names above the
 * list. A tap on one asks [onContactClicked] (e.g. to unpick it). Hidden while nobody is picked.
 */
class SelectedContactsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    /** Told when a picked person is tapped. */
    var onContactClicked: ((Contact) -> Unit)? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
        visibility = View.GONE
    }

    /** Shows [contacts]. */
    fun setContacts(contacts: List<Contact>) {
        row.removeAllViews()
        contacts.forEach { contact -> row.addView(item(contact)) }
        visibility = if (contacts.isEmpty()) View.GONE else View.VISIBLE
        if (contacts.isNotEmpty()) post { fullScroll(View.FOCUS_RIGHT) }
    }

    private fun item(contact: Contact): View {
        val size = dp(44f)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(6f), dp(8f), dp(6f), dp(4f))
            addView(AvatarView(context).apply { withContact(contact) }, LinearLayout.LayoutParams(size, size))
            addView(TextView(context).apply {
                text = contact.firstname.orEmpty()
                maxWidth = dp(64f)
                maxLines = 1
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            })
            setOnClickListener { onContactClicked?.invoke(contact) }
        }
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}

package com.syvavia.presentation.userpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.contact.ContactItem
import com.syvavia.eko.R
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * A person row of the user picker: avatar, name and job title. A tap reports the contact to
 * [callback]; the single-selection picker shows no checkbox.
 */
open class UserPickerContactRenderer(val callback: UserPickerRendererCallback) : BaseRenderer<ContactItem>() {

    lateinit var avatar: AvatarView

    lateinit var name: TextView

    lateinit var title: TextView

    lateinit var action: ImageView

    /** The whole row. */
    lateinit var contactLayout: View

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.view_user_picker_item, parent, false)

    override fun setUpView(rootView: View) {
        // Subclasses' @BindView fields are bound by ButterKnife; this row's own views are looked up here.
        super.setUpView(rootView)
        avatar = rootView.findViewById(R.id.contact_avatar_image_view)
        name = rootView.findViewById(R.id.contact_name_text_view)
        title = rootView.findViewById(R.id.contact_title_text_view)
        action = rootView.findViewById(R.id.contact_action_image_view)
        contactLayout = rootView
    }

    override fun hookListeners(rootView: View) {
        // Users restricted from selection are shown but cannot be picked.
        rootView.setOnClickListener {
            contactItem()?.takeIf { it.selection.selectable }?.let { callback.onContactClicked(it.contact) }
        }
    }

    override fun render() {
        contactItem()?.let { renderContact(it) }
    }

    /** The contact this row shows now, or null before it is bound. */
    fun contactItem(): ContactItem? = content

    /** Fills the row with [item]'s person; subclasses add their selection controls. */
    open fun renderContact(item: ContactItem) {
        val contact = item.contact
        val settings = Contacts.getNameSettings()
        avatar.withContact(contact)
        name.text = contact.getName(settings)
        title.text = contact.position.orEmpty()
        title.visibility = if (title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        action.visibility = View.GONE
        contactLayout.isEnabled = item.selection.selectable
        rootView.findViewById<CheckBox>(R.id.contact_checkbox)?.visibility = View.GONE
    }
}

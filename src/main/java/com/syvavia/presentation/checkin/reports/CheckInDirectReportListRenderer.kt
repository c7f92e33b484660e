/*
 * Binds one direct-report item into the shared contact row layout. inflate looks up the child
 * views once and keeps them in lateinit fields, which render then fills from content. render sets
 * the avatar, name and position, then switches between a loading state and an idle state. While
 * loading, a progress bar shows, the options button is hidden and both click listeners are
 * removed. When idle, the options button opens a popup menu that asks the listener to remove the
 * contact, and a tap on the text area opens the contact.
 */
package com.syvavia.presentation.checkin.reports

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syvavia.common.view.PopupMenus
import com.syvavia.contacts.ContactOptionAction
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.ContactItemClickListener
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.pedrogomez.renderers.Renderer

class CheckInDirectReportListRenderer(val contactItemClickListener: ContactItemClickListener) : Renderer<CheckInDirectReportListItem>() {
    /**
     * These fields are assigned in inflate; render reads them, so reading them before inflate
     * throws.
     */
    lateinit var avatar: AvatarView
    lateinit var title: TextView
    lateinit var subtitle: TextView
    lateinit var textBox: LinearLayout
    lateinit var buttonOptions: ImageView
    lateinit var progressBar: ProgressBar
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_contact, parent, false)
        avatar = view.findViewById(R.id.avatar)
        buttonOptions = view.findViewById(R.id.button_options)
        progressBar = view.findViewById(R.id.progress_loading)
        title = view.findViewById(R.id.title)
        subtitle = view.findViewById(R.id.subtitle)
        textBox = view.findViewById(R.id.text_box)
        return view
    }

    /**
     * Both hooks are empty: all listeners are set in render because they depend on the item's
     * loading state.
     */
    override fun hookListeners(rootView: View) {}
    override fun setUpView(rootView: View) {}
    override fun render() {
        avatar.withContact(content)
        // The name format comes from the app-wide name settings, read again on every render.
        title.text = content!!.getName(Contacts.getNameSettings())
        subtitle.text = content!!.position
        if (content!!.isLoading) {
            progressBar!!.visibility = View.VISIBLE
            // INVISIBLE, unlike GONE, keeps the button's space, so the row layout does not shift
            // between states.
            buttonOptions!!.visibility = View.INVISIBLE
            // Clearing listeners stops a listener set by an earlier idle render of this view from
            // still firing while the item loads.
            buttonOptions!!.setOnClickListener(null)
            textBox!!.setOnClickListener(null)
        } else {
            buttonOptions!!.visibility = View.VISIBLE
            progressBar!!.visibility = View.INVISIBLE
            buttonOptions!!.setOnClickListener { v: View? ->
                PopupMenus.create(this.context!!, buttonOptions!!, R.menu.menu_check_in_direct_report_item)
                        .setOnMenuItemClickListener { item: MenuItem? ->
                            contactItemClickListener!!.onContactOptionClicked(content as Contact, ContactOptionAction.REMOVE)
                            // Returning true marks the menu click as handled.
                            true
                        }
            }
            // content is read when the tap happens, not when the listener is set.
            textBox!!.setOnClickListener { view: View? -> contactItemClickListener!!.onContactClicked(content as Contact) }
        }
    }
}

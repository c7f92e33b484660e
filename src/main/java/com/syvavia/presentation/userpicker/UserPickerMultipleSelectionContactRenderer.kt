/*
 * Renders a contact row for multiple selection, adding a checkbox to the base contact renderer.
 * The checkbox's state comes from the item's selection, and its clicks go to
 * callback.onContactSelected, the same path the fragment uses for a tap on the row.
 */
package com.syvavia.presentation.userpicker

import android.widget.CheckBox

import butterknife.BindView

import com.syvavia.common.util.Views
import com.syvavia.data.contact.ContactItem
import com.syvavia.eko.Utils.Drawables
import com.syvavia.util.Colors
import com.ekocustom.makro.R

class UserPickerMultipleSelectionContactRenderer(callback: UserPickerRendererCallback) :
    UserPickerContactRenderer(callback) {

    @BindView(R.id.contact_checkbox)
    lateinit var checkbox: CheckBox

    override fun renderContact(item: ContactItem) {
        super.renderContact(item)
        checkbox.isChecked = item.selection.isSelected
        checkbox.isEnabled = inSelectableState(item)
        checkbox.visibility = Views.booleanToPresence(item.selection.selectable)
        // The listener is set again on every render, since renderer views are rebound to different
        // items.
        checkbox.setOnClickListener { onCheckboxClicked() }

        contactLayout.isEnabled = inSelectableState(item)
        Drawables.applyCheckboxColor(checkbox, Colors.action())
    }

    private fun onCheckboxClicked() = contactItem()?.let { callback.onContactSelected(it.contact) }

    /**
     * A row is enabled when it is selectable and is either already picked or the limit is not
     * reached. At the limit, picked rows can still be unticked while the others are locked.
     */
    private fun inSelectableState(item: ContactItem): Boolean {
        return item.selection.selectable && readyForSelection(item)
    }

    private fun readyForSelection(item: ContactItem): Boolean {
        return item.selection.isSelected || !callback.selectionLimitExceeded()
    }
}

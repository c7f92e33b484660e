/*
 * Draws a skeleton row in place of a contact. It uses the same item layout as real rows but
 * ignores the item entirely. The name and title are filled with spaces in transparent text over a
 * preview background, so they show as empty bars of fixed width, and the avatar gets the same
 * background.
 */
package com.syvavia.presentation.userpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.data.contact.ContactPlaceholderItem
import com.syvavia.eko.R
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.google.common.base.Strings

class UserPickerPlaceholderRenderer : BaseRenderer<ContactPlaceholderItem?>() {

    @BindView(R.id.contact_avatar_image_view)
    lateinit var avatar: AvatarView

    @BindView(R.id.contact_name_text_view)
    lateinit var name: TextView

    @BindView(R.id.contact_title_text_view)
    lateinit var title: TextView

    @BindView(R.id.contact_action_image_view)
    lateinit var action: ImageView

    @BindView(R.id.contact_checkbox)
    lateinit var checkbox: CheckBox

    /**
     * Uses the regular picker item layout, so the placeholder takes the same size and positions as
     * a real row.
     */
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.view_user_picker_item, parent, false)
    }

    override fun render() {
        name.setBackgroundResource(R.drawable.bg_contact_preview)
        title.setBackgroundResource(R.drawable.bg_contact_preview)

        name.setTextColor(
            ContextCompat.getColor(
                context, R.color.transparent
            )
        )
        title.setTextColor(
            ContextCompat.getColor(
                context, R.color.transparent
            )
        )
        // Thirty and twenty-five spaces make the title bar shorter than the name bar, and the
        // transparent colour hides any glyphs.
        name.text = Strings.repeat(" ", 30)
        title.text = Strings.repeat(" ", 25)
        avatar.setBackgroundResource(R.drawable.bg_contact_preview)

        // The action icon is hidden and the checkbox cannot be clicked, so a placeholder row
        // cannot start a selection. The checkbox's visibility is left as the layout defines it.
        action.visibility = View.GONE
        checkbox.isClickable = false
    }
}

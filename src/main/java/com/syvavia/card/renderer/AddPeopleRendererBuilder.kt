/*
 * Builds the rows of a contact picker for a card, where contacts already tied to the card stay
 * ticked and locked. The builder registers one prototype renderer and routes every contact to it.
 * That renderer builds its row in code, finds the row's three children by position, and on each
 * bind uses the creator id and shared ids to decide whether the contact is fixed. Selection itself
 * lives in the listener: a row tap asks it to toggle, and render asks it whether the contact is
 * selected.
 */
package com.syvavia.card.renderer

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.chatv2.ui.activity.UserPickerSelectionListener
import com.syvavia.chatv2.ui.customview.SelectedContactsView
import com.syvavia.contacts.model.Contact
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * The rows of the card's people picker (CardAddPeopleActivity): each contact with avatar, name and
 * a checkbox. The people the card is shared with already (and its creator) show ticked and can't
 * be picked; a tap on another row picks or unpicks it through [listener].
 */
class AddPeopleRendererBuilder(
    listener: UserPickerSelectionListener,
    creatorId: String?,
    @Suppress("unused") private val headerView: SelectedContactsView,
    includeUserSelf: Boolean,
    sharedUserIds: List<String>
) : RendererBuilder<Contact>() {

    init {
        // The shared ids become a set so isFixed checks membership directly, and this single
        // renderer instance is the prototype for every row.
        @Suppress("UNCHECKED_CAST")
        withPrototypes(listOf(AddPeopleRenderer(listener, creatorId, includeUserSelf, sharedUserIds.toSet())) as List<Renderer<Contact>>)
    }

    /**
     * Every contact maps to the same prototype, so all rows share one layout.
     */
    override fun getPrototypeClass(content: Contact): Class<*> = AddPeopleRenderer::class.java

    private class AddPeopleRenderer(
        private val listener: UserPickerSelectionListener,
        private val creatorId: String?,
        private val includeUserSelf: Boolean,
        private val sharedUserIds: Set<String>
    ) : Renderer<Contact>() {

        private lateinit var avatar: AvatarView
        private lateinit var name: TextView
        private lateinit var checkBox: CheckBox

        override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
            val context = parent.context
            val density = context.resources.displayMetrics.density
            // Sizes are given in dp and turned into pixels; at density 2.0 the padding is 32 px
            // (16 px top and bottom) and the avatar 80 px square.
            val padding = (16 * density).toInt()
            val size = (40 * density).toInt()
            return LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The children must stay in the order avatar, name, checkbox, because setUpView
                // reads them at indexes 0, 1 and 2.
                addView(AvatarView(context).oval(), LinearLayout.LayoutParams(size, size))
                // With zero width and weight 1 the name takes the leftover width, which pushes the
                // checkbox to the row's end.
                addView(TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setPadding(padding, 0, padding, 0)
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // The checkbox takes no taps, so every tap reaches the row's listener and
                // selection stays in one place.
                addView(CheckBox(context).apply { isClickable = false })
            }
        }

        override fun setUpView(rootView: View) {
            val row = rootView as LinearLayout
            avatar = row.getChildAt(0) as AvatarView
            name = row.getChildAt(1) as TextView
            checkBox = row.getChildAt(2) as CheckBox
        }

        override fun hookListeners(rootView: View) {
            rootView.setOnClickListener {
                // Before the first bind there is no content, and the tap is ignored.
                val contact = content ?: return@setOnClickListener
                // Fixed contacts are never toggled.
                if (!isFixed(contact)) {
                    listener.onContactSelectionToggled(contact)
                }
            }
        }

        override fun render() {
            val contact = content ?: return
            avatar.withContact(contact)
            val me = contact._id == EkoSharedPreferencesSingleWrapper.myUserId()
            // The suffix appears only on the user's own row, and only when includeUserSelf is
            // true.
            name.text = contact.getFullName() + if (me && includeUserSelf) " (me)" else ""
            val fixed = isFixed(contact)
            // Fixed rows show ticked whatever the listener holds, and the other rows mirror it;
            // the click handler never touches the box, so the box changes only when the row is
            // rendered again.
            checkBox.isChecked = fixed || listener.isContactSelected(contact)
            checkBox.isEnabled = !fixed
            // Fixed rows are dimmed to 60% opacity.
            rootView.alpha = if (fixed) 0.6f else 1f
        }

        /** Already on the card (shared with, or its creator). */
        private fun isFixed(contact: Contact): Boolean =
            contact._id == creatorId || contact._id in sharedUserIds
    }
}

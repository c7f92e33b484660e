package com.syvavia.card.component.view

import android.content.Context
import android.util.AttributeSet
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.syvavia.card.model.TextFieldModel

/**
 * The text field of a text or checkbox component: a mentions field (Spyglass) that shows a
 * component's text with its user mentions as mention spans.
 */
class ComponentTextField : MentionsEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** The component view the field belongs to. */
    var textFieldView: TextFieldView? = null

    /**
     * Shows [text] with the mentions of [model] (each at its place in the text) as mention spans.
     */
    fun setModel(text: String?, model: TextFieldModel?) {
        setText(text.orEmpty())
        val editable = this.text ?: return
        model?.userMentions?.forEach { mention ->
            val start = mention.indices.location
            val end = start + mention.indices.length
            val uid = mention.uid ?: mention.gid ?: return@forEach
            if (start < 0 || end > editable.length || start >= end) return@forEach
            val name = editable.subSequence(start, end).toString().removePrefix("@")
            editable.setSpan(MentionSpan(SavedMention(uid, name)), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun setCursorPositionToLast() {
        setSelection(text?.length ?: 0)
    }

    /** A mention read back from a component's meta (public to the parcel, which reads its CREATOR). */
    internal class SavedMention(private val id: String, private val name: String) : Mentionable {
        override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String =
            if (mode == Mentionable.MentionDisplayMode.NONE) "" else name

        override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE

        override fun getSuggestibleId(): Int = id.hashCode()

        override fun getSuggestiblePrimaryText(): String = name

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : android.os.Parcelable.Creator<SavedMention> {
                override fun createFromParcel(source: android.os.Parcel) =
                    SavedMention(source.readString().orEmpty(), source.readString().orEmpty())

                override fun newArray(size: Int) = arrayOfNulls<SavedMention>(size)
            }
        }
    }
}

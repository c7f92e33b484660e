/*
 * Wraps an icon resource, a title and an optional description as one mention suggestion, which
 * reads "@title" in every display mode and is deleted as a whole. It can be written to and rebuilt
 * from a Parcel, and the Parcel constructor reads the fields back in the order writeToParcel
 * writes them.
 */
package com.syvavia.presentation.chatroom.view.compose.mention.data

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.Mentionable

data class GeneralMentionsData(
    val icon: Int,
    val title: String,
    val description: String?
) : Mentionable {

    /**
     * Reads icon, title, then description. A missing title becomes an empty string, while the
     * description may stay null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "", parcel.readString())

    override fun getSuggestibleId(): Int = title.hashCode()

    override fun getSuggestiblePrimaryText(): String = getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL)

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String = "@$title"

    val spanLength: Int
        get() = getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL).length

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(icon)
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<GeneralMentionsData> {
        override fun createFromParcel(parcel: Parcel) = GeneralMentionsData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<GeneralMentionsData>(size)
    }
}

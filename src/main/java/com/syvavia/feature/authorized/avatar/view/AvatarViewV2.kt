package com.syvavia.feature.authorized.avatar.view

import android.content.Context
import android.util.AttributeSet
import com.syvavia.Models.GroupDB

/** An avatar that can also show a group: its picture, else the initial of its name. */
class AvatarViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AvatarView(context, attrs, defStyleAttr) {

    fun withGroup(group: GroupDB?): AvatarViewV2 = apply {
        val name = group?.name.orEmpty()
        showInitials(name.trim().firstOrNull()?.uppercase() ?: "", group?._id ?: name)
        load(group?.picture?.takeUnless { it.isEmpty() } ?: group?.coverPhoto)
    }
}

package com.syvavia.member.view.render

import com.syvavia.member.enumtype.MemberType

/**
 * The actions of a group member's menu; [role] is the role the member has afterwards.
 */
interface MemberActionViewListener {
    fun makeModerator(role: MemberType)
    fun removeModerator(role: MemberType)
    fun removeFromGroup()
}

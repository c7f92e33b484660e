/*
 * Builds the bottom-sheet menu entries for the compose view from the group's type. Each entry is a
 * localized label with an icon. It is added only when the matching GroupType check allows it. The
 * caller gets the Builder back unbuilt.
 */
package com.syvavia.presentation.chatroom.view.compose.bottomdialog

import android.content.Context
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.eko.R

class ComposeViewBottomDialogCreator(val context: Context, val groupDB: GroupDB) {
    fun create(): ComposeViewBottomDialog.Builder {

        // The group's type string is parsed once, and every check below uses the result.
        val groupType = GroupType.fromApiString(groupDB.type)
        val form = context.resources.getString(R.string.compose_view_bottom_sheet_send_form)
        val task = context.resources.getString(R.string.compose_view_bottom_sheet_send_task)
        val card = context.resources.getString(R.string.compose_view_bottom_sheet_send_card)
        val thumbs_up = context.resources.getString(R.string.compose_view_bottom_sheet_send_thumbs_up)
        val sendRecognition = context.resources.getString(R.string.compose_view_bottom_sheet_send_recognition)

        // The order of the add calls below sets the menu order: task, form, card, thumbs up,
        // recognition.
        val builder = ComposeViewBottomDialog.Builder()
        if (groupType.isEnableTaskInComposeBar())
            builder.add(task, R.drawable.ic_compose_task)
        if (groupType.isEnableFormInComposeBar())
            builder.add(form, R.drawable.ic_compose_workflow)
        if (groupType.isEnableCardInComposeBar())
            builder.add(card, R.drawable.ic_card)
        // Unlike the other checks, this one is also given the group record itself.
        if (groupType.isEnableCommendationInComposeBar(groupDB))
            builder.add(thumbs_up, R.drawable.ic_compose_thumb_up)
        // Recognition needs both the type's flag and a direct chat, either DIRECT or DIRECT_V2, so
        // group chats never show it.
        if (groupType.isEnableRecognitionInComposeBar && (groupType == GroupType.DIRECT_V2 || groupType == GroupType.DIRECT)) {
            builder.add(sendRecognition, R.drawable.ic_chatkit_recognition)
        }

        return builder
    }
}

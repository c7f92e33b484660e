package co.elvivik.publicchat.uikit.presentation.common.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.elvivik.publicchat.uikit.R

/**
 * An entry of the message popup menu: its icon, its label and the action, which receives the id
 * of the message the popup was opened on.
 */
sealed class EasyPopupMenuItem(
    @DrawableRes val icon: Int?,
    @StringRes val text: Int,
    val callback: (String) -> Unit
) {
    class ReplyMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_reply, R.string.general_reply, callback)

    class CopyMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_copy, R.string.general_copy, callback)

    class EditMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_edit, R.string.general_edit, callback)

    class DeleteMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_delete, R.string.general_delete, callback)

    class ForwardMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_forward, R.string.general_forward, callback)

    class ListenMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_listen, R.string.general_listen, callback)

    class TranslateMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_translate, R.string.general_translate, callback)

    class ShareMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_share, R.string.general_share, callback)

    class SaveMenuItem(callback: (String) -> Unit) :
        EasyPopupMenuItem(R.drawable.ic_chatkit_menu_save, R.string.chatkit_menu_save, callback)

    /** A divider between groups of entries: no icon, no label, no action. */
    class SeparatorItem : EasyPopupMenuItem(null, R.string.empty, {})
}

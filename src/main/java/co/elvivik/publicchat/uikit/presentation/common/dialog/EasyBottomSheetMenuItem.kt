package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import co.elvivik.publicchat.uikit.R

/**
 * A row of the bottom sheet: icon (or fallback icon), title, optional subtitle and tag, radio mark
 * when checked, and the action run after the sheet is dismissed.
 */
open class EasyBottomSheetMenuItem(
    val title: CharSequence,
    val icon: Drawable? = null,
    @ColorInt val titleColor: Int = Color.BLACK,
    val subtitleText: CharSequence? = null,
    @ColorInt val subtitleColor: Int = Color.GRAY,
    val fallbackIcon: EasyBottomSheetFallbackIcon? = null,
    val tag: Tag? = null,
    val isUnread: Boolean = false,
    val isCheck: Boolean = false,
    val isClickable: Boolean? = null,
    val isIconBgVisible: Boolean = false,
    val callback: () -> Unit
) {

    /** A small label next to the title; a visible tag dims the row. */
    class Tag(
        val tagName: CharSequence,
        @ColorRes val textColor: Int,
        @ColorRes val backgroundColor: Int,
        val isVisible: Boolean = true
    )

    class CameraMenuItem(context: Context, callback: () -> Unit) : EasyBottomSheetMenuItem(
        title = context.getString(R.string.chatkit_menu_camera),
        callback = callback
    )

    class GalleryMenuItem(context: Context, callback: () -> Unit) : EasyBottomSheetMenuItem(
        title = context.getString(R.string.chatkit_menu_gallery),
        callback = callback
    )

    class RemoveMemberMenuItem(context: Context, callback: () -> Unit) : EasyBottomSheetMenuItem(
        title = context.getString(R.string.chatkit_menu_remove_member),
        titleColor = ContextCompat.getColor(context, R.color.chatkit_red_text_color),
        callback = callback
    )

    /** Any row: [tintIcon] tints the icon with the title colour. */
    class Custom(
        context: Context,
        title: CharSequence,
        icon: Drawable? = null,
        tintIcon: Boolean = true,
        action: () -> Unit
    ) : EasyBottomSheetMenuItem(
        title = title,
        icon = icon?.let { drawable ->
            if (tintIcon) {
                DrawableCompat.wrap(drawable.mutate()).also {
                    DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.chatkit_light_gray_text_color))
                }
            } else drawable
        },
        callback = action
    )
}

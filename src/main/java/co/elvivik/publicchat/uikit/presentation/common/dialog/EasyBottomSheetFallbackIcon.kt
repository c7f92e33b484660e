package co.elvivik.publicchat.uikit.presentation.common.dialog

import androidx.annotation.ColorRes

/**
 * What a bottom-sheet row shows when it has no icon: a round avatar image, a logo on a coloured
 * square, or the first letter(s) of a name.
 */
abstract class EasyBottomSheetFallbackIcon {
    class Avatar(val url: String?) : EasyBottomSheetFallbackIcon()
    class Logo(val url: String?, @ColorRes val backgroundColor: Int) : EasyBottomSheetFallbackIcon()
    class Letter(val name: String, val isApplyFilter: Boolean = false) : EasyBottomSheetFallbackIcon()
}

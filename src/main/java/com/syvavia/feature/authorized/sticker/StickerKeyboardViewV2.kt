package com.syvavia.feature.authorized.sticker

import android.content.Context
import android.util.AttributeSet

/** The sticker keyboard of the newer chat screens (its pack strip is positioned by the screen). */
class StickerKeyboardViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StickerKeyboardView(context, attrs, defStyleAttr)

package com.syvavia.presentation.chatroom.view.compose

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.syvavia.chatroom.view.DrawableClickListener

/**
 * A compose-bar button with an on/off state ([isClicked], e.g. sticker panel shown or not). The
 * button sits at the right end of the bar, so its taps reach the listener as
 * [DrawableClickListener.DrawablePosition.RIGHT], with the state at the time of the tap.
 */
class ComposeViewImageButton : AppCompatImageButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var isClicked: Boolean = false

    private var drawableClickListener: DrawableClickListener? = null

    fun setDrawableClickListener(listener: DrawableClickListener?) {
        drawableClickListener = listener
        if (listener == null) {
            setOnClickListener(null)
        } else {
            setOnClickListener {
                drawableClickListener?.onClick(DrawableClickListener.DrawablePosition.RIGHT, isClicked)
            }
        }
    }
}

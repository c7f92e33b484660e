package com.syvavia.recents.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The empty state of the chat list, shown until the first chat arrives.
 */
class ChatEmptyView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

package com.syvavia.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The base of the app's compound views: a FrameLayout the subclass inflates its layout into. */
abstract class BaseCustomView : FrameLayout {
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)
}

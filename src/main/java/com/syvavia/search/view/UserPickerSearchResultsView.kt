package com.syvavia.search.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The area of a user picker that holds the search results; it is shown over the contact list while
 * a search runs.
 */
class UserPickerSearchResultsView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

/*
 * A RecyclerView that installs a vertical, non-reversed LinearLayoutManager in every one of its
 * three constructors. Code or layout inflation therefore get the same layout, and
 * ArchivedThreadActivity only needs to set the adapter.
 */
package com.syvavia.Thread

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The vertical list of a group's archived topics.
 */
class ArchivedThreadListView : RecyclerView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }
}

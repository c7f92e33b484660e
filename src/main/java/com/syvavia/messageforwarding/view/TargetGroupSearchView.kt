package com.syvavia.messageforwarding.view

import android.app.Activity

/**
 * The screen that searches the group to forward to. [activity] is the activity showing it (its intent
 * carries the source group and thread).
 */
interface TargetGroupSearchView {
    val activity: Activity

    fun initViews()

    fun initSearchView(fromGroupId: String, fromThreadId: String)
}

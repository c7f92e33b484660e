package com.syvavia.messageforwarding.view

import android.app.Activity
import com.syvavia.Models.ThreadDB

/**
 * The screen listing the threads of the target group. [activity] is the activity showing it (its
 * intent carries the group and the source thread).
 */
interface TargetThreadView {
    val activity: Activity

    fun initViews()

    fun initThreadList()

    fun initToolbar(groupName: String)

    fun updateThreadList(threads: ArrayList<ThreadDB>)
}

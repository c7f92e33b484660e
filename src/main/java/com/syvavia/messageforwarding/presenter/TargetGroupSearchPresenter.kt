/*
 * Sets up the target-group search screen: it initialises the views, then reads the source group id
 * and thread id from the activity's intent and passes both to the search view.
 */
package com.syvavia.messageforwarding.presenter

import com.syvavia.common.presenter.BasePresenter
import com.syvavia.messageforwarding.intent.TargetGroupSearchIntent
import com.syvavia.messageforwarding.view.TargetGroupSearchView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

class TargetGroupSearchPresenter constructor(
    view: TargetGroupSearchView,
    lifecycleProvider: LifecycleProvider<ActivityEvent>
) : BasePresenter<TargetGroupSearchView, ActivityEvent>(view, lifecycleProvider) {

    override fun init() {
        view.initViews()

        // Both reads use !!, so init throws if the activity has no intent.
        val fromGroupId = TargetGroupSearchIntent.getFromGroupId(view.activity.intent!!)
        val fromThreadId = TargetGroupSearchIntent.getFromThreadId(view.activity.intent!!)

        view.initSearchView(
            fromGroupId, fromThreadId
        )
    }
}

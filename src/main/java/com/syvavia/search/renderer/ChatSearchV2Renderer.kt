/*
 * Renders a search result row for a group or thread. It highlights the matched name and hides the
 * message, time and archived fields. A click on a GROUP result whose group type is neither a new
 * chat type nor single-thread opens that group's workspace. Before opening, it waits for the group
 * to arrive from either Realm or the network, whichever comes first. Every other click is handled
 * by SearchV2Renderer.
 */
package com.syvavia.search.renderer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.eko.Activities.BaseActivity
import com.syvavia.eko.R
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.eko.intent.OpenWorkspaceIntent
import com.syvavia.realm.GroupDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.java.FlowableExtension
import com.syvavia.search.model.ResultType
import com.syvavia.thread_.model.Data
import com.google.common.collect.Sets

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Flowable

class ChatSearchV2Renderer(hl: String) : SearchV2Renderer(hl) {
    public override fun clone(): Any {
        return super.clone()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.view_chat_search_message_v2, parent, false)
    }

    /**
     * These are the two candidate views; shouldHighlight narrows the choice to the one that
     * matches the result type.
     */
    override fun getHighlightTextViews(): Set<Int> {
        return Sets.newHashSet(ResultType.GROUP.viewId, ResultType.THREAD.viewId)
    }

    override fun shouldHighlight(tv: TextView, text: String): Boolean {
        val resultData = content
        // A view is highlighted only when its id equals the view id mapped from the content's
        // result type. A THREAD result therefore highlights only the THREAD view, and null content
        // highlights nothing.
        return (resultData != null) && (resultData.resultType.let { ResultType.fromApi(it).viewId } == tv.id)
    }

    override fun onMessageClick() {
        val resultData = content
        resultData ?: return
        val groupType = resultData.groupType.let { GroupType.fromApiString(it) }
        val resultType = resultData.resultType.let { ResultType.fromApi(it)}
        // New chat group types are checked first, so they go to the base click even when the
        // result type is GROUP.
        if (GroupType.NEW_CHAT_GROUP_TYPES.contains(groupType)) {
            super.onMessageClick()
        } else if (ResultType.GROUP == resultType && !groupType.isSingleThread) {
            val groupId = resultData.groupId
            routeToWorkspace(groupId)
        } else {
            super.onMessageClick()
        }
    }



    private fun routeToWorkspace(gid : String) {
        val context: Context = context
        // Does nothing unless the view's context is a BaseActivity.
        if (context !is BaseActivity<*>) {
            return
        }
        val fromRealmDB = GroupDBGetter
            .with()
            ._idEqualTo(gid)
            .getAsync(RealmLogger.getInstance())

        // Invalid Realm objects are filtered out, so they do not count as an emission in the race
        // below.
        val fromNetwork = RxJavaInterop.toV2Flowable(Data.get(GroupDB::class.java, gid))
            .filter(RealmUtil.filterValidRealmObject())
        // Whichever source emits first is used to open the workspace
        Flowable.ambArray(fromRealmDB, fromNetwork)
            .compose(FlowableExtension.untilLifecycleEnd(getRootView()))
            .subscribe(
                { db ->
                    context.startActivity(OpenWorkspaceIntent(context, gid))
                },
                ErrorConsumer()
            )
    }

    public override fun render() {
        // The fields are hidden after the base render, so they stay hidden whatever visibility the
        // base class set.
        super.render()
        messageData.visibility = View.GONE
        time.visibility = View.GONE
        archivedTextView.visibility = View.GONE
    }
}

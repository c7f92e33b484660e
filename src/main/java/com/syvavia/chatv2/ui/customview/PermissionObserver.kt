package com.syvavia.chatv2.ui.customview

import android.content.Context
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.syvavia.Models.GroupType
import com.syvavia.common.voip.EkoVoip
import com.syvavia.eko.R

import rx.Observer

import timber.log.Timber

/**
 * Joins the call of group [groupId] once the call permissions are granted; without them it tells
 * the user on [anchor]. A call already running on this device is not interrupted.
 */
class PermissionObserver(
    private val groupId: String,
    private val groupType: String,
    private val context: Context,
    private val anchor: View
) : Observer<Boolean> {

    override fun onNext(granted: Boolean) {
        if (!granted) {
            Snackbar.make(anchor, R.string.general_no_permissions, Snackbar.LENGTH_SHORT).show()
            return
        }
        val isDirect = GroupType.DIRECT_GROUP_TYPES.contains(GroupType.fromApiString(groupType))
        EkoVoip.hasActiveCall()
            .take(1)
            .firstOrError()
            .subscribe({ hasActiveCall ->
                if (!hasActiveCall) EkoVoip.call(groupId, isDirect, false)
            }, { Timber.e(it) })
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
    }

    override fun onCompleted() {
    }
}

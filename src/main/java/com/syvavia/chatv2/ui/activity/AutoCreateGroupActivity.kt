/*
 * Opens the chat room or starts a call for a group that a view model creates from the action and
 * id carried by the launching intent. It shows an error dialog instead when the group cannot be
 * made. The view model's result is reported through separate action streams: navigate, audio call,
 * video call or error. Each of these is bound to the activity lifecycle, and the activity finishes
 * once it has acted on an outcome.
 */
package com.syvavia.chatv2.ui.activity

import android.Manifest
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.syvavia.Models.GroupType
import com.syvavia.NewGroup.model.CreateGroupResult
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.common.rx.PermissionObserver
import com.syvavia.common.voip.EkoVoip
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.tbruyelle.rxpermissions.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers

class AutoCreateGroupActivity : BaseActivityV2<ViewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = AutoCreateGroupIntent.getAction(intent)
        val id = AutoCreateGroupIntent.getId(intent)

        // If either extra is missing, no view model is created and only the error dialog is shown.
        if (action == null || id == null) {
            displayError()
            return
        }

        val viewModel = AutoCreateGroupViewModel()

        // The values this stream emits are ignored here, because outcomes arrive through the
        // action streams subscribed below.
        viewModel.createGroup(action, id)
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe()

        // Each action is moved to the main thread because it starts an activity, asks for
        // permissions or shows a dialog.
        viewModel.subscribeToNavigateToChatRoomAction()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { navigateToChatRoom(it) }
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe()

        viewModel.subscribeToMakeAudioCallAction()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { makeCall(it, false) }
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe()

        viewModel.subscribeToMakeVideoCallAction()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { makeCall(it, true) }
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe()

        // This stream signals an error by completing rather than by emitting a value, so the
        // dialog is shown from doOnComplete.
        viewModel.subscribeToDisplayErrorAction()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { displayError() }
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe()
    }

    /**
     * Going to the background ends the activity, so it is never resumed with an outcome still
     * pending.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    private fun navigateToChatRoom(result: CreateGroupResult) {
        startActivity(
            OpenThreadIntent(this, result.groupType)
                .withGroupId(result.groupId)
                .withThreadId(result.threadId)
        )
        finish()
    }

    private fun makeCall(result: CreateGroupResult, isVideoOn: Boolean) {
        // The call is attempted only from onGrant, and PermissionObserver decides what counts as
        // granted.
        RxPermissions.getInstance(this)
            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
            .subscribe(object : PermissionObserver(this, null) {
                override fun onGrant() {
                    EkoVoip.hasActiveCall()
                        .take(1).firstOrError()
                        .doOnSuccess { hasActiveCall ->
                            // Only start a new call when none is already running
                            if (hasActiveCall.not()) {
                                // The second argument is true when the group type is in
                                // DIRECT_GROUP_TYPES. If a call is already active, nothing is done
                                // here and the activity stays open until onStop.
                                EkoVoip.call(result.groupId, GroupType.DIRECT_GROUP_TYPES.contains(result.groupType), isVideoOn)
                                finish()
                            }
                        }
                        .untilLifecycleEnd(this@AutoCreateGroupActivity)
                        .allowEmpty()
                        .subscribe()
                }
            })
    }

    /**
     * The activity finishes only after the dialog's completable completes.
     */
    private fun displayError() {
        ErrorDialogFragment.builder()
            .build()
            .show(supportFragmentManager)
            .toCompletable()
            .doOnComplete { finish() }
            .subscribe()
    }
}

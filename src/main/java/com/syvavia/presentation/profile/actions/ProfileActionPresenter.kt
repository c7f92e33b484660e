/*
 * Drives the chat and call buttons on a profile. At construction it checks whether the profile's
 * user is the viewer, and shows the buttons only for someone else. Both actions request the direct
 * chat between the two users and route each result through process. That method toggles the
 * loading state in the view model and the view, then hands the chat to the action's callback or
 * reports an error. The busy flag is set before a request and cleared in finish.
 */
package com.syvavia.presentation.profile.actions

import android.content.res.Resources

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer

import com.syvavia.Models.GroupType
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.NewGroup.model.CreateGroupResult
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.group.creategroup.CreateGroupUseCase
import com.syvavia.domain.group.creategroup.CreateGroupUseCaseRequest
import com.syvavia.domain.group.creategroup.CreateGroupUseCaseResult
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCaseRequest
import com.syvavia.presentation.extensions.livedata.observeOnce
import com.syvavia.presentation.extensions.livedata.observeUntil

/**
 * Actions on another user's profile. Chatting and calling both go through the direct chat with the
 * user: the server returns the existing one, or makes it.
 */
class ProfileActionPresenter(
    val view: ProfileActionContract.View,
    val lifecycleOwner: LifecycleOwner,
    val resources: Resources,
    val viewModel: ProfileActionViewModel,
    val isUserMySelfUseCase: IsUserMySelfUseCase,
    val createGroupUseCase: CreateGroupUseCase
) : ProfileActionContract.Presenter {

    /**
     * Shared by both actions, so a chat tap during a pending call request is ignored too; only
     * finish clears it.
     */
    private var busy = false

    init {
        // Runs at construction, so isVisible keeps the view model's default of false until the
        // first result arrives.
        checkIfUserMySelf()
    }

    private fun checkIfUserMySelf() {
        val request = IsUserMySelfUseCaseRequest(viewModel.userId)
        LiveDataReactiveStreams.fromPublisher(isUserMySelfUseCase.execute(request))
            .observeOnce(lifecycleOwner, Observer { result ->
                viewModel.isVisible.value = result.status == IsUserMySelfUseCase.Status.NOT_MY_SELF
            })
    }

    override fun createChatRoom(startConference: Boolean) {
        openDirectChat { result ->
            view.goToChatRoom(result.groupType, result.threadId, startConference)
        }
    }

    override fun makeACall() {
        openDirectChat { result -> view.displayCallOptions(result.groupId) }
    }

    /**
     * Gets the direct chat with the user and hands it to [onSuccess]. A second tap while a request
     * runs is ignored.
     */
    private fun openDirectChat(onSuccess: (CreateGroupResult) -> Unit) {
        // An empty userId, the view model's default, sends nothing and leaves busy false.
        if (busy || viewModel.userId.isEmpty()) return
        busy = true
        // The group's members are the profile's user and the current user.
        val createGroup = CreateGroup.builder(GroupType.DIRECT_V2)
            .setUserIds(viewModel.userId, EkoSharedPreferencesSingleWrapper.myUserId())
            .build()
        val data = LiveDataReactiveStreams.fromPublisher(
            createGroupUseCase.execute(CreateGroupUseCaseRequest(createGroup))
        )
        // LOADING, then SUCCESS or FAIL
        data.observeUntil(2, lifecycleOwner, Observer { result -> process(result, onSuccess) })
    }

    private fun process(result: CreateGroupUseCaseResult, onSuccess: (CreateGroupResult) -> Unit) {
        when (result.status) {
            // Loading only shows progress; busy stays set until a final status arrives.
            CreateGroupUseCase.Status.LOADING -> {
                viewModel.isLoading.value = true
                view.displayLoading()
            }
            CreateGroupUseCase.Status.SUCCESS -> {
                // finish runs before onSuccess, so busy is cleared and the loader is hidden before
                // the view navigates.
                finish()
                val data = result.data
                if (data != null) onSuccess(data) else view.displayActionError()
            }
            else -> {
                // Any status other than LOADING and SUCCESS counts as a failure.
                finish()
                view.displayActionError()
            }
        }
    }

    private fun finish() {
        busy = false
        viewModel.isLoading.value = false
        view.hideLoading()
    }
}

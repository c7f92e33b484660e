/*
 * Keeps the chat title section of the chat settings screen in sync with the group's data, and
 * sends title checks and renames through use cases. Construction at once subscribes to three
 * shared LiveData sources in GroupDataViewModel: the group record controls visibility, the
 * settings supply the shown title and its length counter, and the permission set controls
 * editability. The view calls validateChatTitle and updateChatTitle. Each reads the current title
 * from ChatTitleViewModel, runs a use case, and sends its results into the view model or to view
 * callbacks. Both calls assume the title LiveData already holds a value.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.Models.GroupType
import com.syvavia.domain.group.permission.GroupPermission
import com.syvavia.domain.group.settings.updategrouptitle.UpdateGroupTitleUseCase
import com.syvavia.domain.group.settings.updategrouptitle.UpdateGroupTitleUseCaseRequest
import com.syvavia.domain.group.settings.updategrouptitle.UpdateGroupTitleUseCaseResult
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCase
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCaseRequest
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCaseResult
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel

/**
 * Every subscription is made with the given lifecycle owner, so the observers set up in init
 * follow that owner's lifecycle.
 */
class ChatTitlePresenter(
        val view: ChatSettingsContract.ChatTitleView,
        val lifecycleOwner: LifecycleOwner,
        val groupDataViewModel: GroupDataViewModel,
        val chatTitleViewModel: ChatTitleViewModel,
        val validateGroupTitleUseCase: ValidateGroupTitleUseCase,
        val updateGroupTitleUseCase: UpdateGroupTitleUseCase
) : ChatSettingsContract.ChatTitlePresenter {

    init {
        observeGroupData()
    }

    //Observers

    private fun observeGroupData() {
        groupDataViewModel.groupDB.observe(
                lifecycleOwner,
                Observer {
                    val type = GroupType.fromApiString(it.type)
                    type.let {
                        // Direct (DIRECT_V2) chats hide the title section; every other group type
                        // shows it.
                        if (type == GroupType.DIRECT_V2) {
                            chatTitleViewModel.isVisible.value = false
                        } else {
                            chatTitleViewModel.isVisible.value = true

                        }
                    }

                }
        )

        groupDataViewModel.groupSettingsDB.observe(
                lifecycleOwner,
                Observer {
                    // A null or empty custom name falls back to the generated name. For example,
                    // name "" with generated name "Ann, Bo" shows "Ann, Bo".
                    val chatTitle =
                            if (it.name.isNullOrEmpty()) {
                                it.generatedGroupName

                            } else {
                                it.name
                            }

                    chatTitleViewModel.chatTitle.value = chatTitle
                    // This must come after the title is set, because the counter text is built
                    // from chatTitle's current value.
                    chatTitleViewModel.titleLengthCount.value = getTitleCountText()
                }
        )

        groupDataViewModel.groupPermissions.observe(
                lifecycleOwner,
                Observer {
                    chatTitleViewModel.isEditable.value =
                            it.contains(GroupPermission.EDIT_GROUP)

                    // Editability is written first, so the view reads the new flag when it
                    // refreshes its edit mode.
                    view.updateEditMode()
                }
        )
    }

    //Public methods

    override fun validateChatTitle() {
        // The !! throws if no title has been set yet, as happens before the first settings
        // emission fills chatTitle.
        val chatTitle = ValidateGroupTitleUseCaseRequest(
                chatTitleViewModel.chatTitle.value!!
        )
        // Each call wraps the use case's publisher in a new LiveData and adds a new observer to
        // it, so results are delivered only while the owner is active.
        LiveDataReactiveStreams
                .fromPublisher(validateGroupTitleUseCase.execute(chatTitle))
                .observe(
                        lifecycleOwner,
                        Observer { processTitleValidationResult(it) }
                )
    }

    override fun updateChatTitle() {
        // Surrounding whitespace is dropped before sending, so "  Team  " goes out as "Team". The
        // view model keeps the untrimmed text.
        val request = UpdateGroupTitleUseCaseRequest(
                groupDataViewModel.groupId,
                chatTitleViewModel.chatTitle.value!!.trim()
        )
        LiveDataReactiveStreams
                .fromPublisher(updateGroupTitleUseCase.execute(request))
                .observe(
                        lifecycleOwner,
                        Observer { processUpdateTitleResult(it) }
                )
    }

    //Private methods

    private fun processTitleValidationResult(result: ValidateGroupTitleUseCaseResult) {
        // Any status other than IS_VALID marks the title invalid, and the counter is refreshed at
        // the same time.
        chatTitleViewModel.isChatTitleValid.value =
                (result.status == ValidateGroupTitleUseCase.Status.IS_VALID)
        chatTitleViewModel.titleLengthCount.value = getTitleCountText()
    }

    private fun processUpdateTitleResult(result: UpdateGroupTitleUseCaseResult) {
        // LOADING opens the progress dialog, and both SUCCESS and FAIL close it. Only SUCCESS
        // notifies the view, and any other status is ignored.
        when (result.status) {
            UpdateGroupTitleUseCase.Status.LOADING -> {
                view.displayProgressDialog()
            }
            UpdateGroupTitleUseCase.Status.SUCCESS -> {
                view.dismissProgressDialog()
                view.onUpdateChatTitleSuccess()
            }
            UpdateGroupTitleUseCase.Status.FAIL -> {
                view.dismissProgressDialog()
            }
            else -> {
            }
        }
    }

    /**
     * Builds the counter shown with the title; for example, a 9-character title gives "9/50".
     */
    private fun getTitleCountText() =
    StringBuilder()
            .append(chatTitleViewModel.chatTitle.value?.length)
            .append("/50")
            .toString()
}

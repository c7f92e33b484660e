/*
 * Keeps the cover photo section of chat settings in sync with the group's data and uploads a newly
 * chosen picture through a use case. Construction subscribes to the group record for visibility
 * and group photo rendering, to the settings for the cover picture URL, and to the permission set
 * for editability. A chosen picture is staged in tempUrl, and updateCoverPhoto sends it. The
 * result handler either promotes it to url or discards it, and clears tempUrl in both cases.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.Models.GroupType
import com.syvavia.domain.group.permission.GroupPermission
import com.syvavia.domain.group.settings.updategroupcoverphoto.UpdateGroupCoverPhotoUseCase
import com.syvavia.domain.group.settings.updategroupcoverphoto.UpdateGroupCoverPhotoUseCaseRequest
import com.syvavia.domain.group.settings.updategroupcoverphoto.UpdateGroupCoverPhotoUseCaseResult
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel

class CoverPhotoPresenter(
        val view: ChatSettingsContract.CoverPhotoView,
        val lifecycleOwner: LifecycleOwner,
        val groupDataViewModel: GroupDataViewModel,
        val coverPhotoViewModel: CoverPhotoViewModel,
        val updateGroupCoverPhotoUseCase: UpdateGroupCoverPhotoUseCase
) : ChatSettingsContract.CoverPhotoPresenter {

    init {
        observeGroupData()
    }

    //Observers

    private fun observeGroupData() {
        groupDataViewModel.groupDB.observe(
                lifecycleOwner,
                Observer { groupDB ->
                    val type = GroupType.fromApiString(groupDB.type)
                    type.let {
                        // Direct (DIRECT_V2) chats hide the section and skip rendering; other
                        // types show it and draw the group photo from the record.
                        if (type == GroupType.DIRECT_V2) {
                            coverPhotoViewModel.isVisible.value = false
                        } else {
                            coverPhotoViewModel.isVisible.value = true
                            view.renderGroupPhoto(groupDB)

                        }
                    }

                }
        )

        groupDataViewModel.groupSettingsDB.observe(
                lifecycleOwner,
                Observer {
                    // An empty or missing cover picture leaves url untouched, so the view
                    // re-renders with whatever url it already held.
                    if (!it.coverPicture.isNullOrEmpty()) {
                        coverPhotoViewModel.url.value = it.coverPicture
                        view.renderCoverPhoto()
                    } else {
                        view.renderCoverPhoto()
                    }
                }
        )

        groupDataViewModel.groupPermissions.observe(
                lifecycleOwner,
                Observer {
                    // Only holders of EDIT_GROUP can change the cover.
                    coverPhotoViewModel.isEditable.value =
                            it.contains(GroupPermission.EDIT_GROUP)
                }
        )
    }

    //Public methods

    override fun updateCoverPhoto() {
        // The !! requires tempUrl to be set before this call; nothing in this class writes a
        // non-empty value to it.
        val request = UpdateGroupCoverPhotoUseCaseRequest(
                groupDataViewModel.groupId,
                coverPhotoViewModel.tempUrl.value!!
        )
        LiveDataReactiveStreams
                .fromPublisher(updateGroupCoverPhotoUseCase.execute(request))
                .observe(
                        lifecycleOwner,
                        Observer { processUpdateCoverPhotoResult(it) }
                )
    }

    private fun processUpdateCoverPhotoResult(result: UpdateGroupCoverPhotoUseCaseResult) {
        when (result.status) {
            UpdateGroupCoverPhotoUseCase.Status.SUCCESS -> {
                // url must be copied before tempUrl is cleared, or the promoted value would be the
                // empty string.
                coverPhotoViewModel.url.value = coverPhotoViewModel.tempUrl.value
                coverPhotoViewModel.tempUrl.value = ""
                view.renderCoverPhoto()
            }
            // A failed upload drops the staged URL and leaves url as it was, then lets the view
            // report the failure.
            UpdateGroupCoverPhotoUseCase.Status.FAIL -> {
                coverPhotoViewModel.tempUrl.value = ""
                view.onUpdateCoverPhotoFail()
            }
            else -> {
            }
        }
    }
}

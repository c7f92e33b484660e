/*
 * Decides whether the direct-chat profile section is shown and, when it is, loads the other user's
 * profile into DirectChatProfileViewModel and the view. It reads the group type from
 * groupDataViewModel.groupDB and the member count from groupDataViewModel.groupSettingsDB, and
 * registers both observers in init. Each observer updates its cached field and calls applyValue,
 * which recomputes visibility and starts the user fetch when the section is visible. The fetch
 * result then flows through processDirectChatUserResult into the view and the profile view model.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.Models.GroupType
import com.syvavia.contacts.model.Contacts
import com.syvavia.domain.group.settings.getdirectchatuser.GetDirectChatUserUseCase
import com.syvavia.domain.group.settings.getdirectchatuser.GetDirectChatUserUseCaseRequest
import com.syvavia.domain.group.settings.getdirectchatuser.GetDirectChatUserUseCaseResult
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.DirectChatProfileViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel
import com.syvavia.presentation.extensions.livedata.observeOnce

class DirectChatPresenter(val view: ChatSettingsContract.DirectChatView,
                          val lifecycleOwner: LifecycleOwner,
                          val groupDataViewModel: GroupDataViewModel,
                          val directChatProfileViewModel: DirectChatProfileViewModel,
                          val getDirectChatUserUseCase: GetDirectChatUserUseCase):
        ChatSettingsContract.DirectChatPresenter{

    init {
        observeGroupData()
    }

    /**
     * Kotlin runs initializers in declaration order, so these defaults are assigned after the init
     * block has registered the observers. Until both observers have fired, the defaults keep the
     * profile hidden.
     */
    private var groupType: GroupType = GroupType.GROUP_V2
    private var memberCount: Int = 1

    private fun observeGroupData(){
        groupDataViewModel.groupDB.observeOnce(lifecycleOwner, Observer {
            // Any type other than DIRECT_V2 is cached as GROUP_V2, so only these two values ever
            // reach shouldShowProfile.
            val groupType = GroupType.fromApiString(it.type)
            if (groupType == GroupType.DIRECT_V2){
                this.groupType = GroupType.DIRECT_V2
            }else{
                this.groupType = GroupType.GROUP_V2
            }
            applyValue()
        })
        groupDataViewModel.groupSettingsDB.observeOnce(lifecycleOwner, Observer {
            memberCount = it.userCount
            applyValue()
        })
    }

    private fun applyValue(){
        // Visibility is recomputed on every call from either observer, and a new user fetch is
        // started each time the result is true.
        directChatProfileViewModel.isVisible.value = shouldShowProfile()
        if (directChatProfileViewModel.isVisible.value!!){
            getDirectChatUserProfile()
        }
    }

    private fun shouldShowProfile(): Boolean{
        // Example: a DIRECT_V2 group with userCount 2 shows the profile; the same group with
        // userCount 1, or a GROUP_V2 group of any size, hides it.
        return groupType == GroupType.DIRECT_V2 && memberCount > 1
    }

    private fun getDirectChatUserProfile(){
        val request = GetDirectChatUserUseCaseRequest(groupId = groupDataViewModel.groupId)
        // The use case publisher is wrapped as LiveData observed with lifecycleOwner, so the
        // subscription follows the owner's active state.
        LiveDataReactiveStreams.fromPublisher(getDirectChatUserUseCase.execute(request))
                .observe(lifecycleOwner, Observer {
                    processDirectChatUserResult(it)
                })
    }

    private fun processDirectChatUserResult(result: GetDirectChatUserUseCaseResult?){
        // A null result, any status other than DATA_FOUND, or a DATA_FOUND result without a user
        // leaves the view and the view model unchanged.
        result?.also {
            when (it.status){
                GetDirectChatUserUseCase.Status.DATA_FOUND ->{
                    it.user?.also { user->
                        view.updateDirectChatUser(user)
                        directChatProfileViewModel.user.value = user
                        // The display name is built using the contact name settings rather than
                        // taken as a stored field.
                        directChatProfileViewModel.name.value = user.getName(Contacts.getNameSettings())
                        // The view turns the raw lastActivity value into display text before it is
                        // stored.
                        directChatProfileViewModel.lastSeenStatus.value = view.formatLastSeenStatus(user.lastActivity)
                        directChatProfileViewModel.userId.value = user._id
                    }
                }
                else ->{
                }
            }
        }
    }

}

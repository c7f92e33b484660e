/*
 * Wires the sections of ChatSettingsFragment's settings screen through Dagger. One set of
 * providers takes each section's view model from the fragment. A second set builds each section's
 * presenter from that view model, the shared GroupDataViewModel and the use cases it needs. Use
 * cases arrive only as provider parameters, so the component this module belongs to must supply
 * them. No provider is scoped, so Dagger calls one per injection request: view models still stay
 * single because the store returns its stored instance, while each presenter call builds a new
 * object.
 */
package com.syvavia.presentation.chatroom.chatsettings

import androidx.lifecycle.ViewModelProvider

import com.syvavia.data.group.di.GroupDataModule
import com.syvavia.domain.group.getgroup.GetGroupUseCase
import com.syvavia.domain.group.permission.getgrouppermission.GetGroupPermissionsUseCase
import com.syvavia.domain.group.settings.archivegroup.ArchiveGroupUseCase
import com.syvavia.domain.group.settings.archivegroup.UnArchiveGroupUseCase
import com.syvavia.domain.group.settings.getdirectchatuser.GetDirectChatUserUseCase
import com.syvavia.domain.group.settings.getgroupsettings.GetGroupSettingsUseCase
import com.syvavia.domain.group.settings.leavegroup.LeaveGroupUseCase
import com.syvavia.domain.group.settings.updateclosedgroupsettings.UpdateClosedGroupSettingsUseCase
import com.syvavia.domain.group.settings.updategroupcoverphoto.UpdateGroupCoverPhotoUseCase
import com.syvavia.domain.group.settings.updategrouptitle.UpdateGroupTitleUseCase
import com.syvavia.domain.group.settings.updatenotificationsettings.UpdateNotificationSettingsUseCase
import com.syvavia.domain.group.settings.validategrouptitle.ValidateGroupTitleUseCase
import com.syvavia.presentation.chatroom.chatsettings.presenter.ArchiveChatPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.ArchivedTopicsPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.ChatTitlePresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.ClosedGroupPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.CoverPhotoPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.DirectChatPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.EngagementPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.GroupDataPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.LeaveChatPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.MediaPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.MembersPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.NotificationSettingsPresenter
import com.syvavia.presentation.chatroom.chatsettings.presenter.ToolbarPresenter
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchivedTopicsViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.DirectChatProfileViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.EngagementViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.MediaViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.MembersViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.NotificationSettingsViewModel

import dagger.Module
import dagger.Provides

/**
 * Builds the sections of the settings of group [groupId] for [fragment]. The view models come from
 * the fragment's ViewModelStore, so the fragment and every presenter share one instance of each.
 * Injection runs in onCreateView, before the fragment has a view: the presenters observe with the
 * fragment itself as LifecycleOwner.
 */
@Module(includes = [GroupDataModule::class])
class ChatSettingsModule(val fragment: ChatSettingsFragment, val groupId: String) {

    /**
     * ViewModelProvider.get creates the class with the default factory on the first request and
     * returns the stored instance afterwards, so the many providers below that ask for
     * GroupDataViewModel all get one object. The default factory needs a no-argument constructor,
     * as these view models have. The fragment's ViewModelStore is reachable only while the
     * fragment is attached; on a detached fragment this throws IllegalStateException.
     */
    private fun <T : androidx.lifecycle.ViewModel> viewModel(type: Class<T>): T =
        ViewModelProvider(fragment).get(type)

    /**
     * Every presenter provider below takes GroupDataViewModel, and since this provider is unscoped
     * it runs once per such request, so groupId is written once per presenter, always with the
     * same value. The view model outlives a configuration change, so injection into a recreated
     * fragment writes the id onto the surviving instance again.
     */
    @Provides
    fun provideGroupDataViewModel(): GroupDataViewModel =
        viewModel(GroupDataViewModel::class.java).also { it.groupId = groupId }

    /**
     * Sections that need no setup take the stored instance as it is, with the LiveData defaults
     * set in the view model itself.
     */
    @Provides
    fun provideCoverPhotoViewModel(): CoverPhotoViewModel = viewModel(CoverPhotoViewModel::class.java)

    @Provides
    fun provideChatTitleViewModel(): ChatTitleViewModel = viewModel(ChatTitleViewModel::class.java)

    @Provides
    fun provideDirectChatProfileViewModel(): DirectChatProfileViewModel =
        viewModel(DirectChatProfileViewModel::class.java)

    @Provides
    fun provideMediaViewModel(): MediaViewModel = viewModel(MediaViewModel::class.java)

    @Provides
    fun provideMembersViewModel(): MembersViewModel = viewModel(MembersViewModel::class.java)

    @Provides
    fun provideEngagementViewModel(): EngagementViewModel = viewModel(EngagementViewModel::class.java)

    @Provides
    fun provideNotificationSettingsViewModel(): NotificationSettingsViewModel =
        viewModel(NotificationSettingsViewModel::class.java)

    @Provides
    fun provideArchivedTopicsViewModel(): ArchivedTopicsViewModel =
        viewModel(ArchivedTopicsViewModel::class.java)

    @Provides
    fun provideClosedGroupSettingsViewModel(): ClosedGroupSettingsViewModel =
        viewModel(ClosedGroupSettingsViewModel::class.java)

    @Provides
    fun provideArchiveChatViewModel(): ArchiveChatViewModel = viewModel(ArchiveChatViewModel::class.java)

    @Provides
    fun provideLeaveChatViewModel(): LeaveChatViewModel = viewModel(LeaveChatViewModel::class.java)

    /**
     * The fragment fills two constructor roles, one of them the LifecycleOwner the class comment
     * names. fragment.resources goes through requireContext, so building this presenter throws if
     * the fragment is not attached at injection time.
     */
    @Provides
    fun provideToolbarPresenter(groupData: GroupDataViewModel): ChatSettingsContract.ToolbarPresenter =
        ToolbarPresenter(fragment, fragment, fragment.resources, groupData)

    /**
     * Returning the contract type keeps injection sites tied to ChatSettingsContract, so replacing
     * a presenter class touches only its provider. The use case comes from the graph and is not
     * built here.
     */
    @Provides
    fun provideCoverPhotoPresenter(
        groupData: GroupDataViewModel,
        coverPhoto: CoverPhotoViewModel,
        updateGroupCoverPhotoUseCase: UpdateGroupCoverPhotoUseCase
    ): ChatSettingsContract.CoverPhotoPresenter =
        CoverPhotoPresenter(fragment, fragment, groupData, coverPhoto, updateGroupCoverPhotoUseCase)

    /**
     * This is the one presenter given two title use cases, one validating and one updating. It
     * shares ChatTitleViewModel with the fragment through the same store, so both see the same
     * LiveData objects.
     */
    @Provides
    fun provideChatTitlePresenter(
        groupData: GroupDataViewModel,
        chatTitle: ChatTitleViewModel,
        validateGroupTitleUseCase: ValidateGroupTitleUseCase,
        updateGroupTitleUseCase: UpdateGroupTitleUseCase
    ): ChatSettingsContract.ChatTitlePresenter =
        ChatTitlePresenter(fragment, fragment, groupData, chatTitle, validateGroupTitleUseCase, updateGroupTitleUseCase)

    /**
     * Built for every chat, whether direct or not; the DirectChatProfileViewModel it receives
     * starts hidden, with a null user, until something sets them.
     */
    @Provides
    fun provideDirectChatPresenter(
        groupData: GroupDataViewModel,
        directChatProfile: DirectChatProfileViewModel,
        getDirectChatUserUseCase: GetDirectChatUserUseCase
    ): ChatSettingsContract.DirectChatPresenter =
        DirectChatPresenter(fragment, fragment, groupData, directChatProfile, getDirectChatUserUseCase)

    /**
     * The media, members and engagement sections receive no use case, only the shared group data
     * and their own view model.
     */
    @Provides
    fun provideMediaPresenter(groupData: GroupDataViewModel, media: MediaViewModel): ChatSettingsContract.MediaPresenter =
        MediaPresenter(fragment, fragment, groupData, media)

    @Provides
    fun provideMembersPresenter(groupData: GroupDataViewModel, members: MembersViewModel): ChatSettingsContract.MembersPresenter =
        MembersPresenter(fragment, fragment, groupData, members)

    @Provides
    fun provideEngagementPresenter(
        groupData: GroupDataViewModel,
        engagement: EngagementViewModel
    ): ChatSettingsContract.EngagementPresenter = EngagementPresenter(fragment, fragment, groupData, engagement)

    /**
     * The only presenter given the use cases that read the group, its settings and the
     * permissions. Every other presenter gets the same GroupDataViewModel, which holds those three
     * for all sections to observe.
     */
    @Provides
    fun provideGroupDataPresenter(
        groupData: GroupDataViewModel,
        getGroupUseCase: GetGroupUseCase,
        getGroupSettingsUseCase: GetGroupSettingsUseCase,
        getGroupPermissionsUseCase: GetGroupPermissionsUseCase
    ): ChatSettingsContract.GroupDataPresenter =
        GroupDataPresenter(fragment, fragment, groupData, getGroupUseCase, getGroupSettingsUseCase, getGroupPermissionsUseCase)

    @Provides
    fun provideArchivedTopicsPresenter(
        groupData: GroupDataViewModel,
        archivedTopics: ArchivedTopicsViewModel
    ): ChatSettingsContract.ArchivedTopicsPresenter =
        ArchivedTopicsPresenter(fragment, fragment, groupData, archivedTopics)

    /**
     * Takes fragment.resources like the toolbar and archive providers, so it too needs an attached
     * fragment when injection runs.
     */
    @Provides
    fun provideNotificationSettingsPresenter(
        groupData: GroupDataViewModel,
        notificationSettings: NotificationSettingsViewModel,
        updateNotificationSettingsUseCase: UpdateNotificationSettingsUseCase
    ): ChatSettingsContract.NotificationSettingsPresenter =
        NotificationSettingsPresenter(
            fragment, fragment, fragment.resources, groupData, notificationSettings, updateNotificationSettingsUseCase
        )

    @Provides
    fun provideClosedGroupPresenter(
        groupData: GroupDataViewModel,
        closedGroupSettings: ClosedGroupSettingsViewModel,
        updateClosedGroupSettingsUseCase: UpdateClosedGroupSettingsUseCase
    ): ChatSettingsContract.ClosedGroupSettingsPresenter =
        ClosedGroupPresenter(fragment, fragment, groupData, closedGroupSettings, updateClosedGroupSettingsUseCase)

    /**
     * One presenter gets both the archive and the unarchive use case, so both directions go
     * through it; ArchiveChatViewModel's archived flag starts false.
     */
    @Provides
    fun provideArchiveChatPresenter(
        groupData: GroupDataViewModel,
        archiveChat: ArchiveChatViewModel,
        archiveGroupUseCase: ArchiveGroupUseCase,
        unArchiveGroupUseCase: UnArchiveGroupUseCase
    ): ChatSettingsContract.ArchiveChatPresenter =
        ArchiveChatPresenter(
            fragment, fragment, fragment.resources, groupData, archiveChat, archiveGroupUseCase, unArchiveGroupUseCase
        )

    /**
     * fragment.getProvider() is called each time this provider runs, so the presenter gets
     * whatever it returns at injection time.
     */
    @Provides
    fun provideLeaveChatPresenter(
        groupData: GroupDataViewModel,
        leaveChat: LeaveChatViewModel,
        leaveGroupUseCase: LeaveGroupUseCase
    ): ChatSettingsContract.LeaveChatPresenter =
        LeaveChatPresenter(fragment, fragment, fragment.getProvider(), groupData, leaveChat, leaveGroupUseCase)
}

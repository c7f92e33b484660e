/*
 * Dagger module that supplies the profile action screen's view model and presenter, built per
 * fragment with that fragment and the target user id. It includes the user and group data modules,
 * which lets Dagger resolve the CreateGroupUseCase the presenter needs.
 */
package com.syvavia.presentation.profile.actions

import androidx.lifecycle.ViewModelProvider

import com.syvavia.data.group.di.GroupDataModule
import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.group.creategroup.CreateGroupUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@Module(includes = [UserDataModule::class, GroupDataModule::class])
class ProfileActionModule(val fragment: ProfileActionFragment, val userId: String) {

    @Provides
    fun provideViewModel(): ProfileActionViewModel =
        ViewModelProvider(fragment).get(ProfileActionViewModel::class.java)

    @Provides
    @Inject
    fun providePresenter(
        viewModel: ProfileActionViewModel,
        createGroupUseCase: CreateGroupUseCase
    ): ProfileActionContract.Presenter {
        // The view model's userId is set only here, when the presenter is provided, and the
        // fragment's click handlers later read it.
        viewModel.userId = userId
        return ProfileActionPresenter(
            fragment, fragment.viewLifecycleOwner, fragment.resources, viewModel,
            IsUserMySelfUseCase(), createGroupUseCase
        )
    }
}

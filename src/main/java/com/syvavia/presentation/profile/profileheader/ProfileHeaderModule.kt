/*
 * Wires the profile header for Dagger: it includes UserDataModule for the user use cases, takes
 * the ViewModel from the fragment's ViewModelProvider, and builds the presenter with the fragment
 * as its view and lifecycle source.
 */
package com.syvavia.presentation.profile.profileheader

import androidx.lifecycle.ViewModelProvider

import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.user.adduserphoto.UpdateAvatarUseCase
import com.syvavia.domain.user.adduserphoto.UpdateCoverPhotoUseCase
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@Module(includes = [UserDataModule::class])
class ProfileHeaderModule(
        val fragment: ProfileHeaderFragment,
        val userId: String
) {

    @Provides
    fun provideViewModel(): ProfileHeaderViewModel {
        // Scoped to the fragment, so repeated calls for the same fragment return one instance with
        // its LiveData state.
        return ViewModelProvider(fragment).get(ProfileHeaderViewModel::class.java)
    }

    @Provides
    @Inject
    fun providePresenter(
            viewModel: ProfileHeaderViewModel,
            getUserUseCase: GetUserUseCase,
            updateAvatarUseCase: UpdateAvatarUseCase,
            updateCoverPhotoUseCase: UpdateCoverPhotoUseCase
    ): ProfileHeaderContract.Presenter {
        // Must happen before the constructor below, whose init block reads viewModel.userId for
        // both lookups.
        viewModel.userId = userId
        return ProfileHeaderPresenter(
                fragment,
                fragment.viewLifecycleOwner,
                fragment.resources,
                viewModel,
                IsUserMySelfUseCase(),
                getUserUseCase,
                updateAvatarUseCase,
                updateCoverPhotoUseCase)
    }

}

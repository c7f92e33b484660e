/*
 * Supplies the profile gallery's view model and presenter for one user, tied to the gallery
 * fragment.
 */
package com.syvavia.presentation.profile.gallery

import androidx.lifecycle.ViewModelProvider

import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.user.adduserphoto.AddUserPhotoUseCase
import com.syvavia.domain.user.getuserphoto.GetUserPhotoUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.removeuserphoto.DeleteUserPhotoUseCase

import dagger.Module
import dagger.Provides

/**
 * Gallery of user [userId] on [fragment]; the view model is the fragment's, shared with the
 * presenter.
 */
@Module(includes = [UserDataModule::class])
class ProfileGalleryModule(val fragment: ProfileGalleryFragment, val userId: String) {

    /**
     * Returns the fragment's single view model however often it is called, so fragment and
     * presenter share state; the user id is written here before the presenter exists, and the
     * presenter's init block relies on that.
     */
    @Provides
    fun provideViewModel(): ProfileGalleryViewModel =
        ViewModelProvider(fragment).get(ProfileGalleryViewModel::class.java).also { it.userId = userId }

    /**
     * Reads fragment.viewLifecycleOwner, which throws while the fragment has no view, so this may
     * only be injected once the view exists.
     */
    @Provides
    fun providePresenter(
        viewModel: ProfileGalleryViewModel,
        getUserPhotoUseCase: GetUserPhotoUseCase,
        addUserPhotoUseCase: AddUserPhotoUseCase,
        deleteUserPhotoUseCase: DeleteUserPhotoUseCase
    ): ProfileGalleryContract.Presenter =
        ProfileGalleryPresenter(
            fragment, fragment.viewLifecycleOwner, viewModel, IsUserMySelfUseCase(),
            getUserPhotoUseCase, addUserPhotoUseCase, deleteUserPhotoUseCase
        )
}

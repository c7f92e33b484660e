/*
 * Supplies the view model and presenter of the contact profile screen for one user, taking the use
 * cases from UserDataModule.
 */
package com.syvavia.presentation.profile.contactprofile

import androidx.lifecycle.ViewModelProvider

import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.user.addfavorite.AddFavoriteContactUseCase
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.removefavorite.RemoveFavoriteContactUseCase

import dagger.Module
import dagger.Provides

/**
 * Profile screen of user [userId]; the view model is the activity's, shared with the presenter.
 */
@Module(includes = [UserDataModule::class])
class ContactProfileModule(val activity: ContactProfileActivity, val userId: String) {

    /**
     * Unscoped, so each injection point calls it, but ViewModelProvider returns the activity's
     * single instance; the activity and presenter share one view model, which also survives
     * rotation, and the id is set again on each call.
     */
    @Provides
    fun provideViewModel(): ContactProfileViewModel =
        ViewModelProvider(activity).get(ContactProfileViewModel::class.java).also { it.setUserId(userId) }

    /**
     * The activity is passed as both of the presenter's first two arguments; IsUserMySelfUseCase
     * is built here, not injected.
     */
    @Provides
    fun providePresenter(
        viewModel: ContactProfileViewModel,
        getUserUseCase: GetUserUseCase,
        addFavoriteContactUseCase: AddFavoriteContactUseCase,
        removeFavoriteContactUseCase: RemoveFavoriteContactUseCase
    ): ContactProfileContract.Presenter =
        ContactProfilePresenter(
            activity, activity, viewModel, IsUserMySelfUseCase(), getUserUseCase,
            addFavoriteContactUseCase, removeFavoriteContactUseCase
        )
}

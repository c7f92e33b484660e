package com.syvavia.presentation.profile.personalinfo

import androidx.lifecycle.ViewModelProvider

import com.syvavia.App.Eko
import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.domain.external.phone.ExternalPhoneById
import com.syvavia.data.network.di.NetworkDataModule
import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.user.getprofileinfo.GetProfileInfoUseCase

import dagger.Module
import dagger.Provides

/**
 * Personal info of user [userId] on [fragment]; the view model is the fragment's, shared with the presenter. The
 * external phones are the app's store (Eko.app().domain). Used once the fragment's view exists.
 */
@Module(includes = [UserDataModule::class, NetworkDataModule::class])
class ProfileInfoModule(val fragment: ProfileInfoFragment, val userId: String) {

    @Provides
    fun provideViewModel(): ProfileInfoViewModel =
        ViewModelProvider(fragment).get(ProfileInfoViewModel::class.java).also { it.userId = userId }

    @Provides
    fun provideExternalDomain(): ExternalDomain = Eko.app().domain.external

    @Provides
    fun providePresenter(
        viewModel: ProfileInfoViewModel,
        getProfileInfoUseCase: GetProfileInfoUseCase,
        externalPhoneById: ExternalPhoneById
    ): ProfileInfoContract.Presenter =
        ProfileInfoPresenter(fragment, fragment.viewLifecycleOwner, fragment.resources, viewModel, getProfileInfoUseCase, externalPhoneById)
}

package com.syvavia.presentation.userpicker

import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

/**
 * Gives a user picker its presenter; the picker itself is the presenter's view.
 */
@Component(modules = [UserPickerModule::class])
interface UserPickerComponent {

    fun inject(fragment: UserPickerFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance view: UserPickerContract.View): UserPickerComponent
    }
}

@Module
abstract class UserPickerModule {

    @Binds
    abstract fun presenter(presenter: UserPickerPresenter): UserPickerContract.Presenter
}

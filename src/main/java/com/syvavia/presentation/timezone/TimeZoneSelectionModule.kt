/*
 * Supplies the picker's view model and presenter to the fragment's Dagger component, pulling the
 * zone-loading use case from TimeZoneDataModule.
 */
package com.syvavia.presentation.timezone

import androidx.lifecycle.ViewModelProvider
import com.syvavia.data.timezone.di.TimeZoneDataModule
import com.syvavia.domain.timezone.getavailabletimezones.GetAvailableTimeZonesUC
import dagger.Module
import dagger.Provides
import javax.inject.Inject

@Module(includes = [TimeZoneDataModule::class])
class TimeZoneSelectionModule(val fragment: TimeZoneSelectionFragment) {

    @Provides
    fun provideViewModel(): TimeZoneSelectionViewModel {
        // Scoped to the fragment through ViewModelProvider, so repeated provisions return the same
        // instance while the fragment lives.
        return ViewModelProvider(fragment).get(TimeZoneSelectionViewModel::class.java)
    }

    @Provides
    @Inject
    fun providePresenter(viewModel: TimeZoneSelectionViewModel,
                         getAvailableTimeZonesUC: GetAvailableTimeZonesUC)
            : TimeZoneSelectionContract.Presenter {
        return TimeZoneSelectionPresenter(fragment, fragment.viewLifecycleOwner, viewModel,
                getAvailableTimeZonesUC)
    }

}

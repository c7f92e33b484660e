package com.syvavia.data.network.di

import com.syvavia.data.network.repository.NetworkRepository
import com.syvavia.data.network.repository.NetworkRepositoryImpl
import dagger.Module
import dagger.Provides

/**
 * The network repository, for the components that run the profile use cases.
 */
@Module
class NetworkDataModule {

    @Provides
    fun provideRepository(): NetworkRepository = NetworkRepositoryImpl()
}

/*
 * Builds a new JitsiRoomViewModel from IdTokenDomain for each injection, because the provider has
 * no scope.
 */
package com.syvavia.jitsi.di

import com.syvavia.jitsi.JitsiRoomViewModel
import dagger.Module
import dagger.Provides

@Module
class JitsiRoomModule {

    @Provides
    fun viewModel(domain: IdTokenDomain): JitsiRoomViewModel = JitsiRoomViewModel(domain)
}

package com.syvavia.checkin.repository

import com.syvavia.checkin.repository.local.core.CheckIODatabaseService
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.service.socket.RxSocketProvider

import dagger.Module
import dagger.Provides

/**
 * Provides the two sides of CheckIORepository: the local store and the socket RPC store.
 */
@Module
class CheckIOModule {

  @Provides
  fun db(service: CheckIODatabaseService): CheckIODatabaseStore = service.checkIODatabaseStore()

  @Provides
  fun remote(): CheckIORpcStore = CheckIORpcStore(RxSocketProvider.getManager())
}

package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Fetches the user's check-in settings (state and manager) into the store.
 */
class CheckIOSettingsSync @Inject constructor(private val repository: CheckIORepository) {

  fun execute(): Completable = repository.syncSettings()
}

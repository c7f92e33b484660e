package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIOManager

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Makes the given users the managers the user shares check-ins with, then reloads the managers
 * (with their names) from the server.
 */
class CheckIOManagersSet @Inject constructor(private val repository: CheckIORepository) {

  fun execute(userIds: List<String>): Completable =
    repository.setManagers(userIds.map { CheckIOManager(_id = it) })
      .andThen(repository.syncManagers(0).ignoreElement())
}

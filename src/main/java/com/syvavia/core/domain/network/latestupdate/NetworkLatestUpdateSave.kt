/*
 * Clears the stored sync times, then writes the new ones, all as one Completable.
 */
package com.syvavia.core.domain.network.latestupdate

import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdate
import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdateRepository
import io.reactivex.Completable
import javax.inject.Inject

/** Replaces the stored sync times with the welcome message's. */
class NetworkLatestUpdateSave @Inject constructor(private val repository: NetworkLatestUpdateRepository) {

    /**
     * andThen starts createOrReplace only after clear completes. If clear fails, nothing is
     * written and the error reaches the subscriber.
     */
    fun execute(latestUpdate: NetworkLatestUpdate): Completable =
        repository.clear().andThen(repository.createOrReplace(latestUpdate))
}

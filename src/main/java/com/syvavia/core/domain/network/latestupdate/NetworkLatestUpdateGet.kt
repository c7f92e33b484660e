package com.syvavia.core.domain.network.latestupdate

import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdate
import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdateRepository
import io.reactivex.Single
import javax.inject.Inject

/** When each data set was last synced; an error when nothing was synced yet. */
class NetworkLatestUpdateGet @Inject constructor(private val repository: NetworkLatestUpdateRepository) {

    fun execute(): Single<NetworkLatestUpdate> = repository.first()
}

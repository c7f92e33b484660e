/*
 * Repository over the latest-update store; it names its entity classes for the base repository and
 * passes first() straight through to the database.
 */
package com.syvavia.core.model.network.latestupdate

import com.syvavia.common.UniqueRepository
import io.reactivex.Single
import javax.inject.Inject

class NetworkLatestUpdateRepository @Inject constructor(
    private val database: NetworkLatestUpdateDatabase
) : UniqueRepository<NetworkLatestUpdate>(database) {

    override fun objectClass() = NetworkLatestUpdate::class.java

    override fun arrayClass() = Array<NetworkLatestUpdate>::class.java

    fun first(): Single<NetworkLatestUpdate> = database.first()
}

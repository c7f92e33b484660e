/*
 * Storage of the latest-update timestamps row; first() reads it as a Single.
 */
package com.syvavia.core.model.network.latestupdate

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Single

interface NetworkLatestUpdateDatabase : UniqueDatabase<NetworkLatestUpdate> {
    fun first(): Single<NetworkLatestUpdate>
}

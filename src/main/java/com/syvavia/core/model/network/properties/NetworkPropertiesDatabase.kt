/*
 * Storage of the network properties row, read once through first() or as a stream through
 * firstFlowable().
 */
package com.syvavia.core.model.network.properties

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Flowable
import io.reactivex.Single

interface NetworkPropertiesDatabase : UniqueDatabase<NetworkProperties> {
    fun first(): Single<NetworkProperties>

    fun firstFlowable(): Flowable<NetworkProperties>
}

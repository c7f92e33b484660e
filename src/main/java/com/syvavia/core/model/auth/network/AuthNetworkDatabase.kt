/*
 * Local store of the account's networks; all() streams them as one list.
 */
package com.syvavia.core.model.auth.network

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Flowable

interface AuthNetworkDatabase : UniqueDatabase<AuthNetwork> {
    fun all(): Flowable<List<AuthNetwork>>
}

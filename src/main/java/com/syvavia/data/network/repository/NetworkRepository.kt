package com.syvavia.data.network.repository

import com.syvavia.Models.NetworkDB
import io.reactivex.Flowable

/**
 * The network (organisation) the user is signed in to, as the welcome message stored it.
 */
interface NetworkRepository {

    /**
     * Streams the stored network (at most one), again on every change.
     */
    fun getNetwork(): Flowable<List<NetworkDB>>
}

package com.syvavia.data.network.repository

import com.syvavia.App.RealmLogger
import com.syvavia.Models.NetworkDB
import io.reactivex.Flowable
import javax.inject.Inject

class NetworkRepositoryImpl @Inject constructor() : NetworkRepository {

    /**
     * Detached copies are emitted; the Realm opened here closes when the stream ends.
     */
    override fun getNetwork(): Flowable<List<NetworkDB>> {
        val realm = RealmLogger.getInstance()
        return realm.where(NetworkDB::class.java)
            .findAll()
            .asFlowable()
            .map { realm.copyFromRealm(it) }
            .doFinally { realm.close() }
    }
}

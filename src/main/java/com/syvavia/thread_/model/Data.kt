package com.syvavia.thread_.model

import com.syvavia.App.RealmLogger
import com.syvavia.thread_.request.GetNetworkDataLegacyUC

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.realm.RealmModel

import org.json.JSONObject

/**
 * Loads one object of a stored model ([type]: GroupDB, ThreadDB, MessageDB, UserDB) from the
 * server by [id], stores it, and emits a detached copy of the stored object.
 */
object Data {

    @JvmStatic
    fun <T : RealmModel> get(type: Class<T>, id: String?): rx.Observable<T> {
        if (id.isNullOrEmpty()) return rx.Observable.empty()
        val single = GetNetworkDataLegacyUC().execute(type, id)
            .map { result ->
                val json = result.result1.get() as JSONObject
                val realm = RealmLogger.getInstance()
                try {
                    var stored: T? = null
                    realm.executeTransaction { stored = it.createOrUpdateObjectFromJson(type, json) }
                    realm.copyFromRealm(stored!!)
                } finally {
                    realm.close()
                }
            }
        return RxJavaInterop.toV1Observable(single.toFlowable())
    }
}

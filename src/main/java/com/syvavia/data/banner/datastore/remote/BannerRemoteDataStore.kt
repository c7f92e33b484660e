package com.syvavia.data.banner.datastore.remote

import io.reactivex.Single
import org.json.JSONObject

/**
 * The chat list banners of the app server.
 */
interface BannerRemoteDataStore {
    fun getAll(): Single<JSONObject>
}

/*
 * Fetches the chat list banners by running the banner use case and returning its Single unchanged,
 * so scheduling and errors come from the use case.
 */
package com.syvavia.data.banner.datastore.remote

import com.syvavia.data.banner.domain.GetBannerLegacyUC
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject

class BannerRemoteDataStoreImpl @Inject constructor() : BannerRemoteDataStore {
    override fun getAll(): Single<JSONObject> = GetBannerLegacyUC.execute()
}

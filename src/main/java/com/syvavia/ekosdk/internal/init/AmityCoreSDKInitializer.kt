package com.syvavia.ekosdk.internal.init

import co.elvivik.rxupload.RxUploadService
import com.syvavia.ekosdk.internal.api.EkoEndpoint
import com.syvavia.ekosdk.internal.data.EkoDatabase

/**
 * Points the SDK's services at the server chosen at setup: file uploads go to its REST address
 * with the session's token (the REST and socket clients read the address themselves).
 */
object AmityCoreSDKInitializer {

    @JvmStatic
    fun initApiService() {
        val headers = mutableMapOf<String, Any>()
        EkoDatabase.get()?.accountDao()?.getCurrentAccountNow()?.accessToken?.let {
            headers["Authorization"] = "Bearer $it"
        }
        RxUploadService.setup(EkoEndpoint.getHttpUrl(), headers)
    }
}

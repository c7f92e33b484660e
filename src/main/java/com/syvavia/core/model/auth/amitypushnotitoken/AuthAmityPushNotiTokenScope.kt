/*
 * Dagger module that gets the push notification token database from RoomAuthProvider and builds a
 * Retrofit implementation of its HTTP interface.
 */
package com.syvavia.core.model.auth.amitypushnotitoken

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.service.retrofit.RetrofitProvider
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides
import javax.inject.Inject
import okhttp3.OkHttpClient

@Module
class AuthAmityPushNotiTokenScope {

    @Provides
    @Inject
    fun database(app: Application): AuthAmityPushNotiTokenDatabase =
        RoomAuthProvider.provide(app).authAmityPushNotiToken()

    /**
     * Retrofit generates this store from the interface, using the client properties and the
     * injected OkHttp client.
     */
    @Provides
    @Inject
    fun http(props: ClientProperties, okHttpClient: OkHttpClient): AuthAmityPushNotiTokenHttpStore =
        RetrofitProvider.provide(props = props, okHttpClient = okHttpClient)
            .create(AuthAmityPushNotiTokenHttpStore::class.java)
}

/*
 * Dagger module that gives the token repository its store from the shared Room auth database and a
 * Retrofit HTTP store built from the client properties and the injected OkHttp client.
 */
package com.syvavia.core.model.auth.amitysctoken

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.service.retrofit.RetrofitProvider
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides
import javax.inject.Inject
import okhttp3.OkHttpClient

@Module
class AuthAmitySCTokenScope {

    @Provides
    @Inject
    fun database(app: Application): AuthAmitySCTokenDatabase = RoomAuthProvider.provide(app).authAmitySCToken()

    @Provides
    @Inject
    fun http(props: ClientProperties, okHttpClient: OkHttpClient): AuthAmitySCTokenHttpStore =
        RetrofitProvider.provide(props = props, okHttpClient = okHttpClient)
            .create(AuthAmitySCTokenHttpStore::class.java)
}

/*
 * Dagger module that supplies the RnR token's two backends. One is the DAO from the Room auth
 * database built for the application. The other is a Retrofit implementation of
 * AuthRnRTokenHttpStore, created from the client properties and the shared OkHttpClient.
 */
package com.syvavia.core.model.auth.rnrtoken

import android.app.Application

import com.syvavia.core.ClientProperties
import com.syvavia.core.service.retrofit.RetrofitProvider
import com.syvavia.core.service.room.auth.RoomAuthProvider

import dagger.Module
import dagger.Provides

import javax.inject.Inject

import okhttp3.OkHttpClient

@Module
class AuthRnRTokenScope {

    @Inject
    @Provides
    fun database(app: Application): AuthRnRTokenDatabase = RoomAuthProvider.provide(app).authRnRToken()

    @Inject
    @Provides
    fun http(props: ClientProperties, okHttpClient: OkHttpClient): AuthRnRTokenHttpStore = RetrofitProvider.provide(props, okHttpClient).create(AuthRnRTokenHttpStore::class.java)
}

package com.syvavia.data.avatar.datastore.remote

import io.reactivex.Single

/**
 * The app server's default avatar.
 */
interface AvatarRemoteDataStore {

    fun getDefaultIcon(): Single<String>
}

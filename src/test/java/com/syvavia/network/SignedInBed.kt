package com.syvavia.network

import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.service.room.auth.RoomAuthProvider
import org.robolectric.RuntimeEnvironment

/** The real Application's sign-in store (the Room auth database its Dagger graph uses): a signed-in user, or none. */
object SignedInBed {

    private val tokens get() = RoomAuthProvider.provide(RuntimeEnvironment.getApplication()).authToken()

    /** Signed in with no region chosen (the server address is the setting). */
    fun signIn(accessToken: String = "access-1") = RoomAuthProvider.provide(RuntimeEnvironment.getApplication()).authRegion().clear()
        .andThen(tokens.createOrReplace(AuthToken().apply {
        this.accessToken = accessToken
        accessTokenExpiresIn = System.currentTimeMillis() + 3_600_000
        refreshToken = "refresh-1"
        refreshTokenExpiresIn = System.currentTimeMillis() + 86_400_000
    })).blockingAwait()

    fun signOut() = tokens.clear().blockingAwait()

    fun signedIn(): Boolean = tokens.singleById("this_entity_has_no_id").map { !it.refreshToken.isNullOrEmpty() }
        .onErrorReturnItem(false).blockingGet()
}

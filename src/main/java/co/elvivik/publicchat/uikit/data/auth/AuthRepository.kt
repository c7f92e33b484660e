/*
 * Exchanges the identity provider's tokens for the kit's sign-in over HTTP and keeps the answer in
 * private shared preferences, one key per field. exchangeToken saves before it emits, so once it
 * succeeds current() reads the same four values. current() stays empty until all four are stored.
 */
package co.elvivik.publicchat.uikit.data.auth

import android.content.Context
import co.elvivik.publicchat.uikit.data.base.repository.datastore.remote.AmityHttpClient
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The kit's sign-in: exchanges the identity provider's tokens at the kit's server and keeps the
 * answer (private preferences) for the kit's later calls.
 */
class AuthRepository(private val context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * A failed request or a failed save fails the Single, and the entity is emitted only after
     * save completes.
     */
    fun exchangeToken(accessToken: String, idToken: String): Single<AuthEntity> =
        AmityHttpClient(context).create(AuthApi::class.java)
            .exchangeToken(accessToken, idToken)
            .flatMap { auth -> save(auth).andThen(Single.just(auth)) }

    /** The kept sign-in; empty before the first exchange. */
    fun current(): Maybe<AuthEntity> = Maybe.fromCallable {
        val apiKey = preferences.getString(API_KEY, null)
        val userId = preferences.getString(USER_ID, null)
        val authToken = preferences.getString(AUTH_TOKEN, null)
        val accessToken = preferences.getString(ACCESS_TOKEN, null)
        // All four values are needed; if any one is missing, the Maybe completes empty instead of
        // emitting.
        if (apiKey != null && userId != null && authToken != null && accessToken != null) {
            AuthEntity(apiKey, userId, authToken, accessToken)
        } else null
    }

    /**
     * Runs only when subscribed; apply() updates the in-memory preferences at once and writes the
     * file in the background.
     */
    private fun save(auth: AuthEntity): Completable = Completable.fromAction {
        preferences.edit()
            .putString(API_KEY, auth.apiKey)
            .putString(USER_ID, auth.userId)
            .putString(AUTH_TOKEN, auth.authToken)
            .putString(ACCESS_TOKEN, auth.accessToken)
            .apply()
    }

    private companion object {
        const val PREFERENCES = "amity_uikit_auth"
        const val API_KEY = "apiKey"
        const val USER_ID = "userId"
        const val AUTH_TOKEN = "authToken"
        const val ACCESS_TOKEN = "accessToken"
    }
}

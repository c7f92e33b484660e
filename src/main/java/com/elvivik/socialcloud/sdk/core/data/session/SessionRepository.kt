/*
 * Manages the signed-in account session. Login activates the locally stored account, checks its
 * access token with the server and, when that check fails, re-registers the device to get new
 * tokens, then updates the display name in the background. Token renewal writes the new tokens,
 * issue and expiry times and an early-refresh time into the local account, then persists the users
 * and files that come back with the registration. The class keeps no mutable fields and creates
 * new store and repository objects on each call.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import android.util.Log
import co.elvivik.rxbridge.toRx2
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.data.notification.device.DeviceNotificationRepository
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.core.exception.EntityNotFoundException
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.github.davidmoten.rx2.RetryWhen
import io.reactivex.functions.Predicate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration

class SessionRepository : EkoObjectRepository() {
    /**
     * Fraction of a token's lifetime after which it counts as about to expire; renewToken uses it
     * to compute aboutToExpireAt.
     */
    internal val ABOUT_TO_EXPIRE_TRESHOLD = 0.8

    fun getActiveUserId(): String? {
        return SessionLocalDataStore().getActiveUserId()
    }

    fun login(userId: String, displayName: String?, authToken: String?, isLegacyVersion: Boolean): Completable {
        // Steps run in order: activate the account, verify or renew its token, and only after that
        // succeeds, start the display name update.
        return activateAccount(userId)
                .flatMapCompletable { account ->
                    renewTokenIfNeed(account, displayName, authToken, isLegacyVersion)
                }
                .doOnComplete {
                    // Fire-and-forget with its own subscription, so a failure here never fails the
                    // login Completable.
                    updateDisplayNameIfNeeded(userId, displayName)
                }
    }

    fun logout(): Completable {
        // Only unregisters device notifications; local account data stays until clearData is
        // called.
        return DeviceNotificationRepository().unregisterAll()
    }

    fun clearData(): Completable {
        return Completable.fromAction {
            SessionLocalDataStore().logoutAccount(SessionLocalDataStore().getActiveUserId())
        }.subscribeOn(Schedulers.io())
    }

    fun getCurrentAccount(): Single<EkoAccount> {
        return Single.fromCallable {
            // An empty store becomes an EntityNotFoundException error on the Single rather than a
            // null value.
            SessionLocalDataStore().getCurrentAccount() ?: throw EntityNotFoundException
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The retry wraps registerDevice and the local writes, but not the API key lookup. It makes up
     * to 3 more attempts with exponential backoff, starting at 1 s, growing by 1.5 times and
     * capped at 10 s. A global-ban error is not retried.
     */
    fun renewToken(account: EkoAccount, displayName: String? = null, authToken: String?, isLegacyVersion: Boolean): Completable {
        return SessionLocalDataStore().getApiKey()
                .flatMapCompletable {
                    SessionRemoteDataStore()
                            .registerDevice(it.apiKey, account.userId, displayName, account.deviceId, authToken, isLegacyVersion)
                            .flatMapCompletable {
                                account.refreshToken = it.refreshToken
                                account.accessToken = it.accessToken
                                if (isLegacyVersion) {
                                    // In legacy mode the server's times are ignored, and the token
                                    // is treated as valid for one year from now.
                                    account.issuedAt = DateTime.now()
                                    account.expiresAt = DateTime.now().plus(Duration.standardDays(365))
                                } else {
                                    account.issuedAt = it.issuedAt
                                    account.expiresAt = it.expiresAt
                                }
                                // The measured lifetime, minus the client-server clock difference,
                                // is scaled by the threshold. For example, a 3,600,000 ms lifetime
                                // with a 100,000 ms difference gives 2,800,000 ms, so
                                // aboutToExpireAt is issuedAt plus 2,800 s. toLong truncates any
                                // fraction.
                                val duration = ((account.expiresAt.millis - account.issuedAt.millis) - AmityCoreClient.millisTimeDiff) * ABOUT_TO_EXPIRE_TRESHOLD
                                account.aboutToExpireAt = account.issuedAt.plus(duration.toLong())
                                Log.e("SSM3", "token renewed: account updated : \n" + "       expiresAt = ${account.expiresAt} \n" + "aboutToExpireAt = ${account.aboutToExpireAt}\n" + "       issuedAt = ${account.issuedAt}\n" + "duration: = ${duration / 1000} sec ")
                                val dto = EkoUserListDto()
                                // Null lists from the response become empty lists, so the
                                // persister always receives non-null collections.
                                dto.users = it.users ?: emptyList()
                                dto.files = it.files ?: emptyList()
                                // The account is saved first, and the users and files are
                                // persisted only if that save completes.
                                SessionLocalDataStore().updateAccount(account)
                                        .andThen(UserQueryPersister().persist(dto))
                            }
                            .toRx2()
                            .retryWhen(
                                RetryWhen.retryIf(Predicate<Throwable> { error ->
                                    AmityError.from(error) != AmityError.USER_IS_GLOBAL_BANNED
                                }).maxRetries(3).exponentialBackoff(1, 10, TimeUnit.SECONDS, 1.5).build()
                            )
                            .doOnError {
                                // Runs after the retries are exhausted or on a global-ban error,
                                // so the account's tokens are not kept locally after a failed
                                // renewal.
                                SessionLocalDataStore().logoutAccount(account.userId)
                            }
                            .toRx3()
                }
    }

    private fun activateAccount(userId: String): Single<EkoAccount> {
        return Single.fromCallable {
            SessionLocalDataStore().activateAccount(userId)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Any verification failure triggers a renewal, except a global ban, which is passed on
     * unchanged.
     */
    private fun renewTokenIfNeed(account: EkoAccount, displayName: String?, authToken: String?, isLegacyVersion: Boolean): Completable {
        return verifyCurrentAccessToken(account)
                .onErrorResumeNext { throwable ->
                    if (AmityError.from(throwable) == AmityError.USER_IS_GLOBAL_BANNED) {
                        Completable.error(throwable)
                    } else {
                        renewToken(account, displayName, authToken, isLegacyVersion)
                    }
                }
    }

    private fun verifyCurrentAccessToken(account: EkoAccount): Completable {
        return SessionLocalDataStore()
                .getApiKey()
                .flatMapCompletable {
                    // A missing token fails at once with UNAUTHORIZED_ERROR, with no network call.
                    // renewTokenIfNeed then treats this like any other failed check and renews.
                    if (account.accessToken == null) {
                        Completable.error(AmityException.create("accessToken not found", null, AmityError.UNAUTHORIZED_ERROR))
                    } else {
                        SessionRemoteDataStore().verifyAccessToken(it.apiKey)
                    }
                }
    }

    private fun updateDisplayNameIfNeeded(userId: String, displayName: String?) {
        // A null name means no change. Otherwise the first emitted user is compared, and
        // updateUser is called only when the stored name differs. All errors are swallowed.
        if (displayName != null) {
            UserRepository()
                    .observe(userId)
                    .firstOrError()
                    .flatMapCompletable { user ->
                        if (user.displayName == displayName) {
                            Completable.complete()
                        } else {
                            UserRepository()
                                    .updateUser(userId, UserUpdateOption(displayName = displayName))
                                    .ignoreElement()
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .doOnError { }
                    .onErrorComplete()
                    .subscribe()
        }
    }
}

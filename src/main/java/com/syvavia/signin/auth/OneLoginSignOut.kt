/*
 * Wraps the OneLogin OIDC client's token revocation in an RxJava Completable. Each subscription
 * asks the client to revoke, completing on success and failing on error.
 */
package com.syvavia.signin.auth

import com.onelogin.oidc.Callback
import com.onelogin.oidc.OneLoginOIDC
import com.onelogin.oidc.revoke.RevokeError
import com.onelogin.oidc.revoke.RevokeSuccess
import io.reactivex.Completable

class OneLoginSignOut {

    fun execute(): Completable {
        return Completable.create { emitter ->
            OneLoginOIDC.getClient().revokeToken(object : Callback<RevokeSuccess, RevokeError> {
                override fun onSuccess(success: RevokeSuccess) {
                    emitter.onComplete()
                }

                override fun onError(error: RevokeError) {
                    // A missing library cause is replaced by a fixed message, whereas sign-in
                    // falls back to the error's own message.
                    emitter.onError(error.cause ?: Throwable("Fail to revoke with unknown exception"))
                }

            })
        }
    }
}

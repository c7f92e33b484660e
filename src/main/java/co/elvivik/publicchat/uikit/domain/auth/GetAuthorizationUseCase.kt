package co.elvivik.publicchat.uikit.domain.auth

import android.content.Context
import co.elvivik.publicchat.uikit.data.auth.AuthEntity
import co.elvivik.publicchat.uikit.data.auth.AuthRepository
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import io.reactivex.Single

class GetAuthorizationUseCase : AmityUseCase {

    /**
     * The kit's sign-in (with the access token for the kit's server); fails when the user has not
     * signed in to the kit yet.
     */
    fun execute(context: Context): Single<AuthEntity> {
        return AuthRepository(context).current()
            .switchIfEmpty(Single.error(IllegalStateException("Not signed in to the UI kit's server")))
    }
}

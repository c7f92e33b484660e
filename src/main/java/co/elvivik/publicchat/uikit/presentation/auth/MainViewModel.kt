package co.elvivik.publicchat.uikit.presentation.auth

import android.content.Context
import co.elvivik.publicchat.uikit.data.auth.AuthEntity
import co.elvivik.publicchat.uikit.data.auth.AuthRepository
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import io.reactivex.Single

/**
 * Signs the user in to the kit with the identity provider's tokens.
 */
class MainViewModel : AmityViewModel {

    /** The chat SDK key, user and token (and the kit server's token, which is kept). */
    fun exchangeToken(context: Context, accessToken: String, idToken: String): Single<AuthEntity> =
        AuthRepository(context).exchangeToken(accessToken, idToken)
}

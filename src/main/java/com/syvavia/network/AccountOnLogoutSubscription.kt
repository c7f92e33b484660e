/*
 * Logs the account out through AccountManagerV2 each time the logout use case emits, and routes
 * any stream error to ErrorConsumer.
 */
package com.syvavia.network

import com.syvavia.App.AccountManagerV2
import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.core.domain.account.AccountOnLogout
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable

class AccountOnLogoutSubscription(private val accountOnLogout: AccountOnLogout): ApplicationSubscription {

    override fun subscription(): Disposable {
        return accountOnLogout
                .execute()
                .subscribe({
                    AccountManagerV2.logout()
                }, ErrorConsumer())
    }

}

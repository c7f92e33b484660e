/*
 * Reports whether the first stored account is an admin, falling back to false when the lookup
 * yields no account.
 */
package com.syvavia.domain.unlockboard

import com.syvavia.realm.AccountDBGetter

class IsAdminUserUseCase() {
    fun execute() = AccountDBGetter.with().first().get()?.isAdmin ?: false
}

/*
 * Local store of the single signed-in account row; first() reads it.
 */
package com.syvavia.core.model.account

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Single

interface AccountDatabase : UniqueDatabase<Account> {
    fun first(): Single<Account>
}

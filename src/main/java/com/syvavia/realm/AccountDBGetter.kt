package com.syvavia.realm

import com.syvavia.Models.AccountDB

/** Queries of the stored account. */
class AccountDBGetter private constructor() : RealmResultsGetter<AccountDB, AccountDBGetter>(AccountDB::class.java) {

    /** The first (only) account. */
    fun first(): AccountDBSingleGetter = continueAs(AccountDBSingleGetter())

    companion object {
        @JvmStatic
        fun with(): AccountDBGetter = AccountDBGetter()
    }
}

package com.syvavia.realm

import com.syvavia.Models.AccountDB

/** A query of one stored account. */
class AccountDBSingleGetter : RealmSingleGetter<AccountDB, AccountDBSingleGetter>(AccountDB::class.java)

package com.syvavia.thread_.model

import com.syvavia.Models.AccountDB

/**
 * Account placeholders.
 */
object Account {
    /** Stands for "no valid account" in account streams, which drop it. */
    @JvmField
    val ERROR: AccountDB = AccountDB()
}

/*
 * Gives the account repository a remote store that declares no calls.
 */
package com.syvavia.data.account.datastore.remote

class AccountRemoteDataStoreImpl : AccountRemoteDataStore

package com.syvavia.data.account.datastore.remote

/**
 * The account's calls of the app server; the account itself arrives with the socket's welcome
 * message, so the repository reads it from the local store only.
 */
interface AccountRemoteDataStore

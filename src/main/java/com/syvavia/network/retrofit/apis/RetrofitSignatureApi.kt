package com.syvavia.network.retrofit.apis

/**
 * The app server's REST API for upload signatures; the app calls none of its methods yet.
 */
interface RetrofitSignatureApi

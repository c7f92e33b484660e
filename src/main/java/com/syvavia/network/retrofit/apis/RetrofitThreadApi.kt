package com.syvavia.network.retrofit.apis

/**
 * The app server's REST API for threads; the app calls none of its methods yet.
 */
interface RetrofitThreadApi

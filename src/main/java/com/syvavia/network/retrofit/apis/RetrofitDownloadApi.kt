package com.syvavia.network.retrofit.apis

/**
 * The app server's REST API for file downloads; the app calls none of its methods yet.
 */
interface RetrofitDownloadApi

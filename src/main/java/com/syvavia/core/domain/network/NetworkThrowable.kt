package com.syvavia.core.domain.network

/**
 * A socket failure with the HTTP status of the failed handshake (0 when there was none).
 */
class NetworkThrowable(val throwable: Throwable?, val errorCode: Int) :
    Exception(throwable?.message, throwable)

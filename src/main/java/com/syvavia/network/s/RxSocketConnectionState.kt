package com.syvavia.network.s

import androidx.lifecycle.MutableLiveData
import com.syvavia.core.model.connectionstate.ConnectionState

/**
 * The app socket's connection state, for screens to observe (observe(owner, observer)).
 */
object RxSocketConnectionState : MutableLiveData<ConnectionState>(ConnectionState.INACTIVE)

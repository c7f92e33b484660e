package com.syvavia.network.s

import androidx.lifecycle.MutableLiveData
import org.json.JSONObject

/**
 * The system data of the latest welcome message, posted once it has been stored locally.
 */
object RxSocketFirstMessageProcessedLiveData : MutableLiveData<JSONObject>()

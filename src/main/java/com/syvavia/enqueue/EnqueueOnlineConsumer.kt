/*
 * Reads the online user count from the first data element of an enqueue-online event and saves it
 * through SaveOnlineUserCountUC.
 */
package com.syvavia.enqueue

import com.syvavia.Stream.requests.RPCAction
import com.syvavia.Stream.requests.RequestAction
import com.syvavia.common.rx.NoAction
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.data.user.SaveOnlineUserCountUC
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import io.realm.Realm
import org.json.JSONObject
import timber.log.Timber

class EnqueueOnlineConsumer : EnqueueConsumer {
    private val onlineUserCountDataKey = "onlineUserCount"

    override fun channel(): RPCAction = RequestAction.ENQUEUE_ONLINE

    override fun consume(realm: Realm, event: TempLiveEventData) {
        // An empty data list, a first element that is not a JSONObject or a missing key throws
        // here and is only logged. Errors emitted by the save go to BaseErrorConsumer instead.
        try {
            val jsonObject = event.data[0] as JSONObject
            val onlineCount = jsonObject.getInt(onlineUserCountDataKey)
            SaveOnlineUserCountUC()
                .execute(onlineCount)
                .subscribe(NoAction(), BaseErrorConsumer())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

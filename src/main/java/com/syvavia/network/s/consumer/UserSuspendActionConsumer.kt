/*
 * Records a suspension push inside an asynchronous Realm transaction. It writes suspensionTime
 * onto the first stored account's user, stamps the last update time and then asks the lifecycle to
 * run its security check.
 */
package com.syvavia.network.s.consumer

import com.syvavia.App.Eko
import com.syvavia.App.RealmLogger
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.AccountDBGetter
import com.syvavia.suspension.SuspendedUser

class UserSuspendActionConsumer : RxSocketActionConsumer {
    override fun channels(): List<String> {
        return listOf(UserRequestAction.SUSPEND.action)
    }

    override fun consume(message: TempLiveEventData) {
        RealmUtil.executeTransactionAsync(RealmLogger.getConfig()) { realm ->
            val suspensionTime = message.data.optJSONObject(0)?.optLong("suspensionTime") ?: 0L
            // The !! throws if no account is stored.
            AccountDBGetter.with().first().get(realm)!!.also { it.user.suspensionTime = suspensionTime }
            SuspendedUser.lastUpdate().set(System.currentTimeMillis())
            Eko.getLifecycle().checkSecurity()
        }
    }
}

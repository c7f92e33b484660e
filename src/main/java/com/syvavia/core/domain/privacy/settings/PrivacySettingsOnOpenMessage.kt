/*
 * Listens for socket-open messages and starts a privacy settings sync whenever a message carries
 * the lastUpdateGdpr field, passing that field's time converted to milliseconds by Date.millis.
 * Messages without the field complete at once.
 */
package com.syvavia.core.domain.privacy.settings

import com.syvavia.common.util.Date
import com.syvavia.core.domain.socket.event.SocketOnOpenMessage
import io.reactivex.Completable
import io.reactivex.Flowable
import org.json.JSONObject
import javax.inject.Inject

class PrivacySettingsOnOpenMessage @Inject constructor(
    private val socketOnOpenMessage: SocketOnOpenMessage,
    private val privacySettingsSync: PrivacySettingsSync
) {

    /**
     * flatMapCompletable lets syncs for successive messages overlap. The resulting Flowable emits
     * no items, and any sync error ends the whole stream.
     */
    fun execute(): Flowable<Any> =
        socketOnOpenMessage
            .execute()
            .flatMapCompletable { sync(it) }
            .toFlowable()

    private fun sync(jsonObject: JSONObject) =
        if (jsonObject.has(Field.LastPrivacySettingsUpdate.fieldName)) {
            privacySettingsSync
                .execute(lastUpdated = lastUpdated(jsonObject))
        } else {
            Completable.complete()
        }

    private fun lastUpdated(jsonObject: JSONObject): Long =
        Date.millis(jsonObject.optString(Field.LastPrivacySettingsUpdate.fieldName))

    private enum class Field(val fieldName: String) {
        LastPrivacySettingsUpdate("lastUpdateGdpr")
    }
}

/*
 * Sends an archive or unarchive request for one group on the io scheduler. When save is true, it
 * copies the new archived flag into the locally stored group once the server reply succeeds.
 */
package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.realm.GroupDBGetter
import com.syvavia.realm.GroupDBSetter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object ArchiveGroupLegacyUC : BaseLegacyUC {
    fun execute(groupId: String, archive: Boolean, save: Boolean = false): Single<JSONObject> {
        val requestAction = when {
            archive -> GroupRequestAction.ARCHIVE
            else -> GroupRequestAction.UNARCHIVE
        }

        return RxEkoStream.send(requestAction, groupId)
                .mapResults<JSONObject>()
                .doOnSuccess {
                    // The local write runs only in doOnSuccess, so a failed request never changes
                    // the stored group.
                    if (save) {
                        val setter: GroupDBSetter = GroupDBGetter.with()._idEqualTo(groupId).edit()
                                .setIsArchived(archive)

                        // Archiving also clears the pinned flag, but unarchiving leaves pinning as
                        // it was.
                        if(archive) {
                            setter.setIsPinned(false)
                        }

                        setter.execute()
                    }
                }
                .subscribeOn(Schedulers.io())
    }
}

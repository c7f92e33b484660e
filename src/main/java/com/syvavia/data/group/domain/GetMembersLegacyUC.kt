/*
 * Loads a group's members one page at a time, either returning the raw JSON page or writing it
 * into Realm. The saving path snaps skip down to a page boundary, stores each member at its
 * absolute position, sets the group's counts from the reported total and removes stored members
 * past that total.
 */
package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.realm.GroupDBGetter
import com.syvavia.realm.GroupUserDBGetter
import com.syvavia.recents.model.GroupUser
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class GetMembersLegacyUC : BaseLegacyUC {
    /**
     * This single request serves both the plain fetch and the saving path, which differ only in
     * the options they pass.
     */
    private fun call(groupId: String, options: Map<String, Any?>): Single<RxRpcCallback.Result> {
        return RxEkoStream.send(GroupRequestAction.GET_MEMBERS, groupId, options)
    }

    fun execute(groupId: String, skip: Int, limit: Int): Single<JSONObject> {
        return call(groupId, getOptions(skip, limit))
                .mapResults<JSONObject>()
                .subscribeOn(Schedulers.io())
    }

    fun executeAndSaveToRealm(groupId: String, skip: Int): Completable {
        // Members are saved in page-sized chunks, so skip is aligned down to the start of its page.
        val pageSize = PAGE_SIZE
        // Integer division does the rounding: with PAGE_SIZE 15, skip 37 gives pivot 30, so the
        // request asks for members 30 to 44.
        val pivot = skip / pageSize * pageSize

        return call(groupId, getOptions(pivot, pageSize))
                .subscribeOn(Schedulers.io())
                .flatMapToRealmCompletable<JSONObject> { realm, result ->
                    val total = result.getInt("total")
                    val users = result.getJSONArray("data")

                    // Both counts are set from total only when the group row already exists in
                    // this Realm.
                    GroupDBGetter.with()._idEqualTo(groupId)
                            .get(realm)?.apply {
                                setGroupUserCount(total)
                                setUserCount(total)
                            }

                    for (i in 0 until users.length()) {
                        // Each member gets index pivot + i, so pages saved at different times keep
                        // consistent absolute positions.
                        GroupUser.createOrUpdate(realm, users.optJSONObject(i), groupId, pivot + i)
                    }

                    // Reads back every stored member of the group, sorted by index and unique id,
                    // covering all pages saved so far.
                    val indexedMembers = GroupUserDBGetter.with()
                            .gidEqualTo(groupId)
                            .sortByIndex()
                            .sortByUniqueId()
                            .get(realm)

                    // Drop stored members beyond the reported total, from the end backwards
                    if (indexedMembers.size >= total + 1) {
                        val i = indexedMembers.size

                        // With total 20 and 23 stored rows, j runs from 23 down to 21 and deletes
                        // positions 22, 21 and 20, which leaves 20 rows.
                        for (j in i downTo (total + 1)) {
                            indexedMembers.getOrNull(j - 1)?.deleteFromRealm()
                        }
                    }
                }
    }

    /**
     * Member queries always ask for last activity and login status along with the paging values.
     */
    override fun getOptions(skip: Int, limit: Int): Map<String, Any> {
        return mapOf(
                "showLastActivity" to true,
                "showLoginStatus" to true,
                "skip" to skip,
                "limit" to limit)
    }

    companion object {
        /**
         * Serves as both the request limit and the alignment step in executeAndSaveToRealm.
         */
        const val PAGE_SIZE = 15
    }
}

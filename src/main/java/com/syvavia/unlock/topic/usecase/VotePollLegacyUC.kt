/*
 * Sends a vote for a poll, then mirrors it locally in one Realm transaction. That transaction
 * marks an option as voted, adds one to its count and stores the returned JSON as a Commendation.
 * With no option ids, nothing is sent and the call completes at once.
 */
package com.syvavia.unlock.topic.usecase

import com.syvavia.Models.Commendation
import com.syvavia.Models.PollOption
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.PollRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object VotePollLegacyUC : BaseLegacyUC {

    fun execute(pollId: String, optionIds: List<String>): Completable =
            if (optionIds.isEmpty()) {
                // This early return also guarantees that optionIds.first() below never runs on an
                // empty list.
                Completable.complete()
            } else {
                RxEkoStream.send(PollRequestAction.VOTE, pollId, optionIds)
                        .subscribeOn(Schedulers.io())
                        .flatMapCompletable {
                            EkoRealmTransaction.executeAsCompletable { realm ->
                                if (it.result1.isPresent) {
                                    // Only the first id is updated locally, even when several are
                                    // sent. For example, ids [a, b] send both, but only a is
                                    // marked voted, and its votes go from 3 to 4.
                                    val option = PollOption.findById(realm, optionIds.first())
                                    option.setVoted(true)
                                    option.setVotes(option.getVotes() + 1)
                                    val json = it.result1.get() as JSONObject
                                    Commendation.createOrUpdate(realm, json)
                                }
                            }
                        }
            }
}

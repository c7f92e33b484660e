/*
 * Keeps the local store of external invitations in step with the server and with live push events,
 * and forwards invitation actions to the remote API. The merge override folds a server JSON object
 * into an existing entity field by field, including its nested meta and network objects. The two
 * sync calls first clear the user's received or sent rows and then write the fetched array, so
 * that order matters. Live MQTT events go through the same createOrUpdate path. Action calls
 * return the server's JSON without writing locally, and the list and lookup reads come straight
 * from the database as streams.
 */
package com.syvavia.core.model.external.invitation

import com.syvavia.common.CommonField
import com.syvavia.common.UniqueRepository
import com.syvavia.common.extension.merge
import com.syvavia.core.model.external.ExternalNetwork
import com.syvavia.service.mqtt.event.MQTTMessageEvent
import com.syvavia.service.socket.model.data.SocketMessageData
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

class ExternalInvitationRepository @Inject constructor(
        private val database: ExternalInvitationDatabase,
        private val remote: ExternalInvitationRemote,
        private val liveEvent: ExternalInvitationLiveEvent
) : UniqueRepository<ExternalInvitation>(database) {

    override fun objectClass(): Class<ExternalInvitation> = ExternalInvitation::class.java

    override fun arrayClass(): Class<Array<ExternalInvitation>> = Array<ExternalInvitation>::class.java

    /**
     * Each scalar merge call gets the entity's current value as its third argument, and the result
     * is assigned back onto the same instance, which is then returned.
     */
    override fun merge(entity: ExternalInvitation, json: JSONObject): ExternalInvitation =
            entity.apply {
                createdAt = merge(json, ExternalInvitation::createdAt, createdAt)
                updatedAt = merge(json, ExternalInvitation::updatedAt, updatedAt)
                status = merge(json, ExternalInvitation::status, status)
                token = merge(json, ExternalInvitation::token, token)
                inviterId = merge(json, ExternalInvitation::inviterId, inviterId)
                inviterNid = merge(json, ExternalInvitation::inviterNid, inviterNid)
                inviteeId = merge(json, ExternalInvitation::inviteeId, inviteeId)
                inviteeNid = merge(json, ExternalInvitation::inviteeNid, inviteeNid)
                lastInvitationSent = merge(json, ExternalInvitation::lastInvitationSent, lastInvitationSent)
                deleted = merge(json, ExternalInvitation::deleted, deleted)
                // The network and meta objects are edited in place from their nested objects of json.
                meta = mergeMeta(entity.requireMeta(), json.optJSONObject(ExternalInvitation::meta.name) ?: JSONObject())
                // When json has no nested object under the property's name, an empty JSONObject is
                // used, so the nested merge still runs against the object returned by the require
                // accessor.
                inviterNetwork = mergeNetwork(entity.requireInviterNetwork(), json.optJSONObject(ExternalInvitation::inviterNetwork.name) ?: JSONObject())
                inviteeNetwork = mergeNetwork(entity.requireInviteeNetwork(), json.optJSONObject(ExternalInvitation::inviteeNetwork.name) ?: JSONObject())
            }

    private fun mergeMeta(entity: ExternalInvitationMeta, json: JSONObject): ExternalInvitationMeta =
            entity.apply {
                email = merge(json, ExternalInvitationMeta::email, email)
            }

    private fun mergeNetwork(entity: ExternalNetwork, json: JSONObject): ExternalNetwork =
            entity.apply {
                name = merge(json, ExternalNetwork::name, name)
                domain = merge(json, ExternalNetwork::domain, domain)
            }

    /**
     * Only the latest unprocessed event is kept under backpressure, and each one is written before
     * the next. Because the chain passes through a Completable, the returned Flowable never emits
     * an invitation: it only completes or errors.
     */
    fun onInvitation(): Flowable<ExternalInvitation> =
            liveEvent.onLiveEvent().toFlowable(BackpressureStrategy.LATEST)
                    .flatMapCompletable { it.createOrUpdate() }
                    .toFlowable()

    /**
     * The clear runs only after the remote call succeeds, so a failed fetch leaves local rows
     * untouched. If the write fails after the clear, the user's received set stays cleared.
     */
    fun syncReceived(myUserId: String): Completable =
            remote.syncReceived()
                    .flatMapCompletable { data ->
                        database.clearReceived(myUserId)
                                .andThen(createOrUpdate(data.resultOf()))
                    }

    /**
     * Mirrors syncReceived for invitations the user has sent, with the same clear-then-write
     * order.
     */
    fun syncSent(myUserId: String): Completable =
            remote.syncSent()
                    .flatMapCompletable { data ->
                        database.clearSent(myUserId)
                                .andThen(createOrUpdate(data.resultOf()))
                    }

    /**
     * A missing data array becomes an empty one, so a sync with no data clears the set instead of
     * failing.
     */
    private fun SocketMessageData.resultOf() =
            jsonResult().optJSONArray(CommonField.Data.fieldName) ?: JSONArray()

    /**
     * Like the action calls after it, this only maps the response to its JSON result. Local rows
     * change only through a sync or a live event.
     */
    fun accept(invitation: ExternalInvitation): Single<JSONObject> =
            remote.accept(invitation).map { it.jsonResult() }

    fun reject(invitation: ExternalInvitation): Single<JSONObject> =
            remote.reject(invitation).map { it.jsonResult() }

    fun delete(invitation: ExternalInvitation): Single<JSONObject> =
            remote.delete(invitation).map { it.jsonResult() }

    fun removeExternalContact(userId: String): Single<JSONObject> =
            remote.removeExternalContact(userId).map { it.jsonResult() }

    fun resend(invitation: ExternalInvitation): Single<JSONObject> =
            remote.resend(invitation).map { it.jsonResult() }

    fun inviteByEmail(invitation: ExternalInvitation): Single<JSONObject> =
            remote.inviteByEmail(invitation).map { it.jsonResult() }

    fun sent(userId: String): Flowable<List<ExternalInvitation>> =
            database.sent(userId)

    fun received(userId: String): Flowable<List<ExternalInvitation>> =
            database.received(userId)

    fun singleByInviteeOrInviterId(userId: String, myUserId: String): Single<ExternalInvitation> =
            database.singleByInviteeOrInviterId(userId, myUserId)

    /**
     * Picks the single or bulk write from the payload's runtime type. Any other payload completes
     * without writing anything.
     */
    private fun MQTTMessageEvent.createOrUpdate(): Completable =
            when (result()) {
                is JSONObject -> createOrUpdate(jsonResult())
                is JSONArray -> createOrUpdate(arrayResult())
                else -> Completable.complete()
            }
}

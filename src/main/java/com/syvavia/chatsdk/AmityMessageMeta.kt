/*
 * Stores each message's link-preview URLs in Realm, keyed by message id. createOrUpdate reads the
 * "urls" array from a JSON payload, keeps only entries with showPreview true, and carries preview
 * meta over from matching stored URLs. The public createOrUpdate runs in its own transaction and
 * publishes the saved record on messageMetadata. The overload that takes a Realm is for callers
 * already inside a write transaction. getUrls and isEmptyUrls read the stored list, and
 * updateLinkPreview attaches fetched preview data to stored AmityUrl rows.
 */
package com.syvavia.chatsdk

import com.syvavia.App.RealmLogger
import com.syvavia.Models.UrlMeta
import com.syvavia.eko.Utils.RealmUtil
import com.google.common.base.Objects
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.realm.Realm
import io.realm.RealmList
import java.util.ArrayList
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object AmityMessageMeta {

    /**
     * A PublishProcessor does not replay, so a subscriber only receives records saved after it
     * subscribes.
     */
    private val metadataRelay = PublishProcessor.create<AmityMessageMetaDB>()

    val messageMetadata: Flowable<AmityMessageMetaDB>
        get() = metadataRelay

    fun createOrUpdate(
        messageId: String,
        jsonObject: JSONObject,
    ) {
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->

            val messageMetaDB: AmityMessageMetaDB = createOrUpdate(realm, messageId, jsonObject)
            // The record is emitted from inside the transaction block, and it is the same object
            // the overload returns.
            metadataRelay.onNext(messageMetaDB)

        }
    }

    /**
     * This must run inside an open write transaction on realm. It looks up the record by primary
     * key "id", or creates one with messageId as the key. A JSONException from update is printed
     * and swallowed, so the record is returned either way.
     */
    fun createOrUpdate(
        realm: Realm,
        messageId: String,
        jsonObject: JSONObject
    ): AmityMessageMetaDB {

        var messageMetaDB: AmityMessageMetaDB? = realm.where(AmityMessageMetaDB::class.java).equalTo("id", messageId)
            .findFirst()

        if (messageMetaDB == null) {
            messageMetaDB = realm.createObject(AmityMessageMetaDB::class.java, messageId)
        }
        if (messageMetaDB != null) {
            try {
                update(realm, messageMetaDB, jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return messageMetaDB!!
    }


    /**
     * The url list is replaced wholesale. If the "urls" key is missing, or it is not an array, the
     * list becomes empty. Example: stored [a with meta M, b] and incoming [{url:a,
     * showPreview:true}, {url:c, showPreview:false}] give [a with meta M], and c is dropped.
     */
    private fun update(
        realm: Realm,
        metaDB: AmityMessageMetaDB,
        data: JSONObject
    ) {

        if (data.has("urls")){
            val jsonArray = data.optJSONArray("urls")
            // getUrlMeta removes each matched entry from this old list, so an old entry's meta is
            // handed to at most one incoming url.
            val existingUrls = metaDB.urls
            val urls = RealmList<AmityUrl>()
            if (jsonArray != null) {
                val length = jsonArray.length()
                for (i in 0 until length) {
                    try {
                        val obj = jsonArray.getJSONObject(i)
                        if (obj.optBoolean("showPreview", false)) {
                            val amityUrl = realm.createObjectFromJson(AmityUrl::class.java, obj)
                            amityUrl?.meta = getUrlMeta(amityUrl, existingUrls)
                            urls.add(amityUrl)
                        }
                    } catch (e: Exception) {
                        // A bad element is logged and skipped, and the remaining entries are still
                        // processed.
                        Timber.e(e)
                    }
                }
            }
            metaDB.urls = urls

        } else {
            metaDB.urls = RealmList<AmityUrl>()
        }



    }

    // Takes over the meta of a matching existing url and removes that url from the list
    private fun getUrlMeta(realmUrl: AmityUrl?, existingUrls: RealmList<AmityUrl>?): UrlMeta? {
        if (existingUrls != null) {
            val size = existingUrls.size

            for (i in 0 until size) {
                // Objects.equal treats two null urls as equal. The method returns right after
                // removeAt, so the list shrinking never affects the loop.
                if (Objects.equal(realmUrl?.url, existingUrls[i]?.url)) {
                    return existingUrls.removeAt(i).meta
                }
            }
        }
        return null
    }

    /**
     * The result is a one-shot snapshot wrapped in Flowable.just, so it does not emit again when
     * the stored urls change. A missing record yields an empty list.
     */
    fun getUrls(messageId: String): Flowable<List<AmityUrl>> {
        val list: MutableList<AmityUrl> = ArrayList<AmityUrl>()
        RealmUtil.executeTransaction(
            RealmLogger.getConfig()
        ) { realm: Realm? ->
            val messageMetaDB: AmityMessageMetaDB? = realm!!.where(
                AmityMessageMetaDB::class.java
            )
                .equalTo("id", messageId)
                .findFirst()
            val realmUrls: RealmList<AmityUrl> = messageMetaDB?.urls ?: RealmList()
            list.addAll(realmUrls)
        }
        return Flowable.just(list)
    }

    /**
     * This is true when no record exists for messageId or when its url list is empty.
     */
    fun isEmptyUrls(messageId: String): Boolean {
        val list: MutableList<AmityUrl> = ArrayList<AmityUrl>()
        RealmUtil.executeTransaction(
            RealmLogger.getConfig()
        ) { realm: Realm? ->
            val messageMetaDB: AmityMessageMetaDB? = realm!!.where(
                AmityMessageMetaDB::class.java
            )
                .equalTo("id", messageId)
                .findFirst()
            val realmUrls: RealmList<AmityUrl> = messageMetaDB?.urls ?: RealmList()
            list.addAll(realmUrls)
        }
        return list.isEmpty()
    }

    /**
     * Nothing runs until the Completable is subscribed. Each run creates a new UrlMeta for every
     * stored AmityUrl whose url equals url.url, across all messages.
     */
    fun updateLinkPreview(
        url: AmityUrl,
        title: String?,
        description: String?,
        fullUrl: String?,
        image: String?,
    ): Completable {
        return Completable.create { emitter: CompletableEmitter ->
            RealmUtil.executeTransaction(
                RealmLogger.getConfig()
            ) { realm: Realm? ->

                val results =
                    realm!!.where(AmityUrl::class.java).equalTo("url", url.url).findAll()
                try {
                    for (realmObject in results) {
                        val urlMeta = realm.createObject(UrlMeta::class.java)
                        urlMeta.title = title
                        urlMeta.description = description
                        urlMeta.fullUrl = fullUrl
                        urlMeta.image = image
                        // The created time is the current time in epoch milliseconds, taken
                        // separately for each matching row.
                        urlMeta.created = DateTime.now().millis
                        realmObject.meta = urlMeta;
                        realm.copyFromRealm(realmObject)
                    }
                    emitter.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure inside the loop is reported to the subscriber instead of
                    // completing.
                    emitter.onError(e)
                }
            }
        }
    }

}

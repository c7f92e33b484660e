/*
 * Fetches network-wide reference data and settings from the server and stores them locally, in
 * Realm tables or shared preferences. Most public methods send one request, cast its first result
 * to a JSONObject and pass the relevant part to a private save step; the returned Completable does
 * nothing until subscribed and then runs on the io scheduler. Errors are logged and still reach
 * the subscriber. Each Realm save empties its table before inserting, so a sync replaces the
 * stored rows rather than merging with them.
 */
package com.syvavia.network

import com.syvavia.App.RealmLogger
import com.syvavia.Models.CommendationTypeDB
import com.syvavia.Models.FileIconDB
import com.syvavia.Models.TagTypeDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CommendationRequestAction
import com.syvavia.Stream.requests.RequestAction
import com.syvavia.amityui.AmityTheme
import com.syvavia.core.model.network.properties.NetworkProperties
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.Utils.ColorFilters
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.feature.authorized.sticker.repository.StickerPackLocalRepositoryImpl
import com.syvavia.feature.authorized.sticker.repository.StickerPackRemoteRepositoryImpl
import com.syvavia.feature.authorized.sticker.repository.StickerPackRepositoryImpl
import com.syvavia.pdf.PdfTheme
import com.syvavia.util.Colors
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

object NetworkWelcomeSync {

    /**
     * If the response has no "commendationTypes" array, optJSONArray yields null and the non-null
     * parameter check of saveCommendations fails, so the Completable ends with an error.
     */
    fun commendationTypes(): Completable {
        return RxEkoStream.send(CommendationRequestAction.TYPES)
                .map { it.result1.get() as JSONObject }
                .flatMapCompletable { this.saveCommendations(it.optJSONArray("commendationTypes")) }
                .doOnError { Timber.e(it, it.message) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * A missing "settings" object gives null in the same way and fails the non-null parameter of
     * saveSettings.
     */
    fun networkSettings(): Completable {
        return RxEkoStream.send(NetworkRequestAction.GET_SETTINGS)
                .map { it.result1.get() as JSONObject }
                .flatMapCompletable { this.saveSettings(it.optJSONObject("settings")) }
                .doOnError { Timber.e(it, it.message) }
                .subscribeOn(Schedulers.io())
    }

    fun tagTypes(): Completable {
        return RxEkoStream.send(RequestAction.GET_TAG_TYPES)
                .map { it.result1.get() as JSONObject }
                .flatMapCompletable { this.saveTagTypes(it.optJSONArray("tagTypes")) }
                .doOnError { Timber.e(it, it.message) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Builds a new repository on each call; completion and errors come straight from its fetch.
     */
    fun stickerPacks(): Completable {
        return StickerPackRepositoryImpl(StickerPackLocalRepositoryImpl(), StickerPackRemoteRepositoryImpl())
                .fetch()
                .doOnError { Timber.e(it, it.message) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Passes the whole response, since saveDefaultValues reads the nested "defaultValues" path
     * itself.
     */
    fun defaultValues(): Completable {
        return RxEkoStream.send(NetworkRequestAction.GET_DEFAULT_VALUES)
                .map { it.result1.get() as JSONObject }
                .flatMapCompletable { this.saveDefaultValues(it) }
                .doOnError { Timber.e(it, it.message) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Applies properties that are already loaded instead of sending a request, writing colors
     * before feature flags.
     */
    fun saveNetworkProperties(network: NetworkProperties) = Completable.fromAction {
        // Clears cached color filters first, so later lookups are built from the new colors.
        ColorFilters.resetColorFilters()

        // Colors.toColor takes a default as its second argument; PdfTheme receives the same
        // resolved colors that are stored below.
        PdfTheme.initColor(Colors.toColor(network.requireThemeColor(), Colors.defaultThemeColor), Colors.toColor(network.requireActionColor(), Colors.defaultActionColor))
        EkoSharedPreferences.themeColor().set(Colors.toColor(network.requireThemeColor(), Colors.defaultThemeColor))
        EkoSharedPreferences.actionColor().set(Colors.toColor(network.requireActionColor(), Colors.defaultActionColor))
        // Reads back the two colors just written, so AmityTheme gets the values stored in
        // preferences; the !! relies on the two set calls above.
        AmityTheme.setColors(
                EkoSharedPreferences.themeColor().get()!!,
                EkoSharedPreferences.actionColor().get()!!
        )
        EkoSharedPreferences.coverPhoto().set(network.requireCoverPhoto())
        EkoSharedPreferences.appLogo().set(network.requireLogo())
        EkoSharedPreferences.allowTitleUpdate().set(network.requireTitleUpdateAllowed())
        EkoSharedPreferences.allowAccountUpdate().set(network.requireAccountUpdateAllowed())
        EkoSharedPreferences.allowPasswordUpdate().set(network.requirePasswordUpdateAllowed())
        EkoSharedPreferences.allowPasswordReset().set(network.requirePasswordResetAllowed())
        EkoSharedPreferences.homeSearchDisabled().set(network.requireHomeSearchDisabled())
        EkoSharedPreferences.homeSearchChatsDisabled().set(network.requireHomeSearchChatsDisabled())
        EkoSharedPreferences.homeSearchMessagesDisabled().set(network.requireHomeSearchMessagesDisabled())
        EkoSharedPreferences.httpCertificatePinningDisabled().set(network.requireCertPinningDisabled())
    }

    private fun saveCommendations(jsonArray: JSONArray): Completable = Completable.fromAction {
        // Delete and insert share one transaction, so the table is replaced as a single step.
        RealmUtil.executeTransaction(RealmLogger.getConfig()) {
            it.delete(CommendationTypeDB::class.java)
            it.createAllFromJson(CommendationTypeDB::class.java, jsonArray)
        }
    }

    private fun saveSettings(jsonObject: JSONObject): Completable = Completable.fromAction {
        // When the key is missing or not a boolean, the PIN lock is stored as disabled.
        EkoSharedPreferences.enablePin.set(jsonObject.optBoolean("enabledPinLock", false))
    }

    private fun saveTagTypes(jsonArray: JSONArray) = Completable.fromAction {
        RealmUtil.executeTransaction(RealmLogger.getConfig()) {
            it.delete(TagTypeDB::class.java)
            // Because the table was just emptied, the upsert only decides between entries in this
            // array that share a primary key, and the later one wins.
            it.createOrUpdateAllFromJson(TagTypeDB::class.java, jsonArray)
        }
    }

    private fun saveDefaultValues(jsonObject: JSONObject): Completable {
        // This runs inside flatMapCompletable, so a missing key throws a JSONException that
        // becomes the chain's error and is never turned into a Completable.
        val fileIcons = jsonObject.getJSONObject("defaultValues").getJSONArray("fileIcons")

        return Completable.fromAction {
            RealmUtil.executeTransaction(RealmLogger.getConfig()) {
                it.delete(FileIconDB::class.java)
                it.createOrUpdateAllFromJson(FileIconDB::class.java, fileIcons)
            }
        }
    }
}

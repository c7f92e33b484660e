/*
 * Implements the CardClient contract by linking card UI code to app services: server RPC over
 * RxEkoStream, Realm reads and writes through the DBGetter query builders, feature config lookups,
 * avatar views and activity launches. Reads such as role, users and card return Rx types that do
 * their work only when subscribed. role falls back to a blocking server fetch, which also stores
 * the card through updateCardOnRealm. Component writes run inside one Realm transaction and set
 * upload and sync status values. Toolbar button callbacks forward to the hosting
 * CardBasedActivity.
 */
package com.syvavia.card

import android.content.Context
import android.text.method.MovementMethod
import android.view.View
import android.widget.EditText
import com.syvavia.App.Eko
import com.syvavia.App.RealmLogger
import com.syvavia.Models.UserDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.card.activity.CardBasedActivity
import com.syvavia.card.data.CardRealmHelper
import com.syvavia.card.domain.GetUsersUC
import com.syvavia.card.intent.CardAddPeopleIntent
import com.syvavia.card.intent.CardCommentIntent
import com.syvavia.card.intent.CardLogIntent
import com.syvavia.card.intent.HashTagSearchIntent
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.card.util.hashtag.CardsLinkMovementMethod
import com.syvavia.card.util.hashtag.HashTagHelper
import com.syvavia.cards.extensions.deprecated.CardClient
import com.syvavia.cards.extensions.deprecated.CardContact
import com.syvavia.cards.model.permission.model.Role
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.CardConfig
import com.syvavia.config.model.custom.ProfileConfig
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.realm.CardDBGetter
import com.syvavia.realm.CardUserDBGetter
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.realm.UserDBGetter
import com.syvavia.userprofile.intent.OpenUserProfileIntent
import com.syvavia.util.Colors
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

/**
 * [CardClient] implementation.
 */
class EkoCardClient : CardClient {

    /**
     * The action string is turned into an RPCAction and sent with the spread params. If result1
     * holds anything other than a JSONObject, the cast inside map fails and the Single emits that
     * exception as its error.
     */
    override fun rpc(action: String, vararg params: Any): Single<JSONObject> {
        return RxEkoStream.send(RPCAction.fromAction(action), *params)
            .map {
                //return result to deprecated rpc
                //if it is from RxEkoStream then result is JSONObject
                //so, it makes sure result is JSONObject else error to developer side
                it.result1.get() as JSONObject
            }
    }

    /**
     * Each subscription builds a new oval avatar from the application context rather than the
     * caller's context. The subscriber's scheduler decides the thread it is built on.
     */
    override fun image(userId: String, firstName: String?, lastName: String?, avatar: String?): Single<View> {
        return Single.fromCallable {
            AvatarView(Eko.app())
                .oval()
                .apply {
                    withContactInfo(userId, firstName, lastName, avatar)
                }
        }
    }

    /**
     * Builds the same oval avatar as image, but sets a white border of width 8f before the contact
     * info is applied.
     */
    override fun imageWithBorder(userId: String, firstName: String?, lastName: String?, avatar: String?): Single<View> {
        return Single.fromCallable {
            AvatarView(Eko.app())
                .oval()
                .apply {
                    setBorderColor(android.R.color.white)
                    setBorderWidth(8f)
                    withContactInfo(userId, firstName, lastName, avatar)
                }
        }
    }

    /**
     * get users
     */
    override fun users(userIds: Array<String>): Single<List<CardContact>> {
        // GetUsersUC refreshes the users first. Its errors are swallowed by onErrorComplete, so
        // the local database is still read when the refresh fails. Ids with no stored user are
        // simply missing from the list.
        return GetUsersUC
            .execute(userIds)
            .onErrorComplete()
            .andThen(
                Single
                    .fromCallable {
                        // The local read runs only after the refresh finishes or fails. The query
                        // applies sorts by first name, last name and email in that order.
                        UserDBGetter
                            .with()
                            ._idIn(userIds)
                            .sortByFirstname()
                            .sortByLastname()
                            .sortByEmail()
                            .get()
                    }
                    .map { usersDB ->
                        usersDB.map { userDB ->
                            mapToCardContact(userDB)
                        }
                    }
            )
    }

    /**
     * The getters read the UserDB fields on every access instead of copying them once, so each
     * CardContact reflects the UserDB's current values.
     */
    private fun mapToCardContact(user: UserDB) = object : CardContact {
        override val id: String?
            get() = user._id

        override val firstName: String?
            get() = user.firstName

        override val lastName: String?
            get() = user.lastName

        override val email: String?
            get() = user.email

        override val avatarUrl: String?
            get() = user.avatar
    }

    /**
     * Reads the permission object of the CARD feature config each time the Single is subscribed.
     */
    override fun cardPermission(): Single<JsonObject> {
        return Single.fromCallable {
            EkoConfig().getFeatureConfig(EkoFeature.CARD, CardConfig::class.java).permission
        }
    }

    /**
     * A card flagged local always gets the EDITOR role key. Otherwise the stored role is used. If
     * there is no stored card or it has no role, the Maybe completes empty. switchIfEmpty then
     * fetches the card with v0/card.get, blocking on the call. It saves the response through
     * updateCardOnRealm and returns its role string.
     */
    override fun role(cardId: String): Single<String> {
        return Maybe.create<String> {
            val cardDB = CardDBGetter.with()
                ._idEqualTo(cardId)
                .get()

            // The == true comparison treats a missing card and a null isLocal as not local.
            if (cardDB?.isLocal == true) {
                it.onSuccess(Role.EDITOR.apiKey)
            } else {
                //check database
                CardDBGetter.with()
                    ._idEqualTo(cardId)
                    .get()?.role?.let { role ->
                        it.onSuccess(role)
                    } ?: kotlin.run {
                    // Completing empty here is what starts the server fallback in switchIfEmpty.
                    it.onComplete()
                }
            }
        }.switchIfEmpty(
            Single.fromCallable {
                //db not has card then fetch data from server
                // TODO not good solution here because of blocking the Rx stream
                rpc("v0/card.get", cardId).blockingGet()
                    .also {
                        //save card data to database
                        updateCardOnRealm(it).blockingGet()
                    }.getString("role")
            }
        )
    }

    /**
     * Reads the PROFILE feature flag synchronously on the calling thread.
     */
    override fun fullName(): Boolean {
        return EkoConfig().getFeatureConfig(EkoFeature.PROFILE, ProfileConfig::class.java).isDisplayFullName
    }

    /**
     * The !! throws NullPointerException when the card is not stored locally, so callers need the
     * card to exist in the database first.
     */
    override fun creatorId(cardId: String) =
        CardDBGetter.with()
            ._idEqualTo(cardId)
            .get()!!
            .creatorId

    override fun color(): Int = Colors.action()

    /**
     * The current user's id comes from shared preferences.
     */
    override fun myId(): String = EkoSharedPreferencesSingleWrapper.myUserId()

    /**
     * Starts the add-people screen for this card from the given context.
     */
    override fun userPicker(context: Context, cardId: String) {
        context.startActivity(CardAddPeopleIntent(context, cardId))
    }

    override fun userProfile(context: Context, userId: String) {
        context.startActivity(OpenUserProfileIntent(context, userId))
    }

    /**
     * Each subscription writes the JSON through CardRealmHelper.createOrUpdate inside a single
     * transaction. role calls this and blocks on it after a server fetch.
     */
    override fun updateCardOnRealm(jsonObject: JSONObject): Completable {
        return Completable.fromAction {
            RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                CardRealmHelper.createOrUpdate(realm, jsonObject)
            }
        }
    }

    /**
     * blockingFirst waits for the delete stream's first item. If that stream completes without
     * one, RxJava throws NoSuchElementException, and the Completable fails with it.
     */
    override fun deleteCardUserOnRealm(cardId: String, userId: String): Completable {
        return Completable.fromAction {
            CardUserDBGetter
                .with()
                .cardIdEqualTo(cardId)
                ._idEqualTo(userId)
                .delete()
                .blockingFirst()
        }
    }

    /**
     * defer gives each subscriber its own Realm instance and its own query subscription. Each card
     * result the query emits is pushed downstream as a Gson JsonObject.
     */
    override fun card(cardId: String): Flowable<JsonObject> {
        return Flowable.defer<JsonObject> {
        val subject = PublishSubject.create<JsonObject>()
        // Each subscription opens its own realm, and it is closed only on dispose.
        val realm = RealmLogger.getInstance()
        //the query subscription and the realm instance are released when the subject is disposed
        val disposable =
            CardDBGetter.with()
                ._idEqualTo(cardId)
                .getAsync(realm)
                .map {
                    // copyFromRealm makes an unmanaged copy, so Gson serialises plain field values
                    // instead of live Realm objects.
                    val data = realm.copyFromRealm(it)
                    // The copy is written to a JSON string and parsed back, because callers expect
                    // a Gson JsonObject tree.
                    JsonParser.parseString(Gson().toJson(data)).asJsonObject
                }
                .doOnNext(subject::onNext)
                .subscribe()

        // PublishSubject does not replay items pushed before a subscriber attaches. BUFFER keeps
        // items queued when the downstream consumer is slow.
        subject
            .doOnDispose {
                // Stops the query before closing the Realm instance it reads from.
                disposable?.dispose()
                RealmLogger.close(realm)
            }
            .toFlowable(BackpressureStrategy.BUFFER)
        }
    }


    /**
     * Opens the card's history log screen.
     */
    override fun historyLog(context: Context, cardId: String) {
        context.startActivity(CardLogIntent(context, cardId))
    }

    /**
     * Opens the card's comment screen.
     */
    override fun chat(context: Context, cardId: String) {
        context.startActivity(CardCommentIntent(context, cardId))
    }

    /**
     * The as? cast makes this and the three methods below do nothing when the context is not a
     * CardBasedActivity.
     */
    override fun checkBox(context: Context) {
        (context as? CardBasedActivity<*, *, *>)?.onCheckboxButtonClick()
    }

    override fun subCard(context: Context) {
        (context as? CardBasedActivity<*, *, *>)?.onTextComponentButtonClick()
    }

    override fun file(context: Context) {
        (context as? CardBasedActivity<*, *, *>)?.onFileComponentButtonClick()

    }

    override fun image(context: Context) {
        (context as? CardBasedActivity<*, *, *>)?.onPhotoComponentButtonClick()
    }

    /**
     * Returns the instance given by CardsLinkMovementMethod.getInstance rather than creating a new
     * one.
     */
    override fun movementMethod(): MovementMethod {
        return CardsLinkMovementMethod.getInstance()
    }

    /**
     * When a hashtag in the field is tapped, a hashtag search starts from the EditText's own
     * context with that tag.
     */
    override fun handleHashTag(editText: EditText, themeColor: Int, highlightColor: Int) {
        HashTagHelper.Creator.create(themeColor, highlightColor) { hashTag ->
            editText.context.startActivity(HashTagSearchIntent(editText.context, hashTag))
        }.handle(editText)
    }

    /**
     * Emits null when the component is not stored or has no type.
     */
    override fun componentType(cardId: String, componentId: String): Single<String?> {
        return Single.fromCallable {
            ComponentDBGetter
                .with()
                .cardIdEqualTo(cardId)
                ._idEqualTo(componentId)
                .get()
                ?.type
        }
    }

    /**
     * The !! throws inside the transaction when the component is missing, and the Completable then
     * fails. value is always replaced, while meta and checked are only overwritten when non-null,
     * so passing null keeps the stored value.
     */
    override fun updateComponentDataOnRealm(
        cardId: String,
        componentId: String,
        value: String,
        meta: String?,
        checked: Boolean?
    ): Completable {
        return Completable
            .fromAction {
                RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                    ComponentDBGetter
                        .with()
                        .cardIdEqualTo(cardId)
                        ._idEqualTo(componentId)
                        .get(realm)!!
                        .apply {
                            data.value = value

                            uploadStatus = UploadState.UPLOADED.apiKey

                            meta?.let { data.meta = it }
                            checked?.let { data.checked = it }

                            // A null isCardCreated counts as not created. For example, a component
                            // on a card already created becomes PENDING_UPDATE, and one on a card
                            // not yet created stays PENDING_CREATE.
                            if (isCardCreated == true) {
                                syncStatus = SyncState.PENDING_UPDATE.apiString
                            } else {
                                syncStatus = SyncState.PENDING_CREATE.apiString
                            }
                        }
                }
            }
    }

    /**
     * Unlike the data update, a type change always sets PENDING_UPDATE, whatever the value of
     * isCardCreated.
     */
    override fun updateComponentTypeOnRealm(
        cardId: String,
        componentId: String,
        type: String
    ): Completable {
        return Completable
            .fromAction {
                RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                    ComponentDBGetter
                        .with()
                        .cardIdEqualTo(cardId)
                        ._idEqualTo(componentId)
                        .get(realm)!!
                        .apply {
                            this.type = type

                            uploadStatus = UploadState.UPLOADED.apiKey

                            syncStatus = SyncState.PENDING_UPDATE.apiString
                        }
                }
            }
    }

    /**
     * For components A, B and C ordered by index on a created card, deleting B marks B, while
     * deleting A or C changes nothing. A single remaining component is both first and last, so it
     * is never marked. If the card is not created, the method writes nothing.
     */
    override fun deleteComponentOnRealm(cardId: String, componentId: String): Completable {
        return Completable
            .fromAction {
                RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
                    val componentDB =
                        ComponentDBGetter
                            .with()
                            .cardIdEqualTo(cardId)
                            ._idEqualTo(componentId)
                            .get(realm)!!

                    // This list holds only components not yet flagged deleted, ordered by index.
                    // It is read without passing the transaction's realm, unlike the lookup above.
                    val componentDBS = ComponentDBGetter
                        .with()
                        .cardIdEqualTo(cardId)
                        .deleteEqualTo(false)
                        .sortByIndex()
                        .get()

                    //only created cards are marked, and never their first or last component
                    if (componentDB.isCardCreated == true
                        && !com.google.common.base.Objects.equal(componentDBS[0]._id, componentId)
                        && !com.google.common.base.Objects.equal(componentDBS[componentDBS.size - 1]._id, componentId)) {
                        componentDB.apply {
                            // The row is flagged rather than removed, so it drops out of queries
                            // that filter with deleteEqualTo(false).
                            delete = true

                            uploadStatus = UploadState.UPLOADED.apiKey

                            syncStatus = SyncState.PENDING_DELETE.apiString
                        }
                    }
                }
            }
    }
}

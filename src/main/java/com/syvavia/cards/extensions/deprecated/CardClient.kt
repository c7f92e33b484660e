package com.syvavia.cards.extensions.deprecated

import android.content.Context
import android.text.method.MovementMethod
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

/**
 * What the card module uses of the app: the server (rpc), users and their avatars, the signed-in
 * user, the card permission config, the app's screens (people picker, profile, history, chat),
 * the card editor's component buttons, hashtags, and the local card store.
 */
interface CardClient {

    /** Calls the server method with the parameters; the result object. */
    fun rpc(action: String, vararg params: Any): Single<JSONObject>

    /** A user's avatar view. */
    fun image(userId: String, firstName: String?, lastName: String?, avatar: String?): Single<View>

    /** A user's avatar view with a border (stacked avatars). */
    fun imageWithBorder(userId: String, firstName: String?, lastName: String?, avatar: String?): Single<View>

    fun users(userIds: Array<String>): Single<List<CardContact>>

    /** The card permission config (roles to allowed actions). */
    fun cardPermission(): Single<JsonObject>

    /** The signed-in user's role on the card ("editor", "viewer", ...). */
    fun role(cardId: String): Single<String>

    /** Whether names show in full. */
    fun fullName(): Boolean

    fun creatorId(cardId: String): String?

    /** The app's action colour. */
    fun color(): Int

    fun myId(): String

    fun userPicker(context: Context, cardId: String)

    fun userProfile(context: Context, userId: String)

    fun updateCardOnRealm(jsonObject: JSONObject): Completable

    fun deleteCardUserOnRealm(cardId: String, userId: String): Completable

    /** The stored card as JSON, updated as it changes. */
    fun card(cardId: String): Flowable<JsonObject>

    fun historyLog(context: Context, cardId: String)

    fun chat(context: Context, cardId: String)

    fun checkBox(context: Context)

    fun subCard(context: Context)

    fun file(context: Context)

    fun image(context: Context)

    fun movementMethod(): MovementMethod

    fun handleHashTag(editText: EditText, themeColor: Int, highlightColor: Int)

    fun componentType(cardId: String, componentId: String): Single<String?>

    fun updateComponentDataOnRealm(cardId: String, componentId: String, value: String, meta: String?, checked: Boolean?): Completable

    fun updateComponentTypeOnRealm(cardId: String, componentId: String, type: String): Completable

    fun deleteComponentOnRealm(cardId: String, componentId: String): Completable

    companion object {
        /** The app's client, set at start (CardInitializer); null until then. */
        @JvmStatic
        var current: CardClient? = null
    }
}

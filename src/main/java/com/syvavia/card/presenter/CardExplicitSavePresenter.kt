/*
 * Edits a card that is kept only in local storage until the user explicitly creates it. Priority,
 * status, due date and favourite selections are written through the Cards local updates, and
 * createCard later reads them back from the stored CardDB. A live query over the card's
 * non-deleted components sets hasContent, which both enables the create button and decides whether
 * leaving needs a confirmation. Creation first checks for pending uploads, then soft-deletes
 * components that never reached UPLOADED and sends the rest with the card fields through
 * Cards.createToThread. Server failures are turned into dialogs by CreateCardErrorConsumer.
 */
package com.syvavia.card.presenter

import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.Models.UserDB
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.model.CardError
import com.syvavia.card.model.CardMentionOptionParam
import com.syvavia.card.model.CardPriority
import com.syvavia.card.model.CardStatus
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.CreateCardDataParam
import com.syvavia.card.model.CreateCardOptionParam
import com.syvavia.card.model.UploadState
import com.syvavia.card.view.CardExplicitSaveView
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.common.model.EkoErrorType
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.data.user.GetCardUserMentionsLegacyUC
import com.syvavia.realm.CardDBGetter
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.realm.GroupDBGetter
import com.syvavia.realm.UserDBGetter
import com.syvavia.recents.model.Group
import com.syvavia.rx.BaseSingleObserver
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.rxlifecycle.extension.java.SingleExtension
import com.syvavia.thread_.model.User
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.util.Collections

class CardExplicitSavePresenter(
    view: CardExplicitSaveView,
    lifecycleProvider: LifecycleProvider<ActivityEvent>,
    cardId: String
) : CardPresenter<CardExplicitSaveView>(view, lifecycleProvider, cardId) {

    /**
     * Written only by subscribeComponents and read by onViewTerminate; it stays false until the
     * first component result arrives, so leaving before then finishes without a confirmation.
     */
    private var hasContent = false

    override fun onPresenterInit() {
        super.onPresenterInit()
        view.presentLoadingView(false)
        // Started here so the create button and hasContent follow every component result from
        // presenter start onward.
        subscribeComponents()
    }

    /**
     * Nothing is sent here; createCard picks the value up later from the stored CardDB.
     */
    override fun onPrioritySelect(cardPriority: CardPriority) {
        Cards.updatePriorityLocal(cardId, cardPriority)
    }

    override fun onStatusSelect() {
        // With no loaded card the selection is ignored.
        cardDB?.let {
            // Toggle: OPEN becomes CLOSED and any other status becomes OPEN.
            val status = if (CardStatus.fromApiString(it.status) == CardStatus.OPEN) CardStatus.CLOSED else CardStatus.OPEN
            Cards.updateStatusLocal(cardId, status)
        }
    }

    override fun onDueDateSelect(dueDate: String?) {
        Cards.updateDueDateLocal(cardId, dueDate)
    }

    override fun onFavouriteSelect() {
        // Stores the negation of the current flag; executeCreateCard later copies it into the
        // option param.
        cardDB?.let { Cards.updateFavouriteLocal(cardId, !it.isFavorited) }
    }

    override fun onViewTerminate() {
        if (hasContent) view.presentExitConfirmDialog() else view.finishActivity()
    }

    fun getUsers(selectAll: Boolean, userIds: Array<String?>, excludeUserCount: Int) {
        User.getContactUsers(userIds)
            .doOnNext { users -> UserDBGetter.with()._idEqualTo(EkoSharedPreferencesSingleWrapper.myUserId()).get()?.let { me -> users.add(me) } }
            .untilLifecycleEnd(lifecycleProvider)
            .subscribe()
    }

    fun onCreateCardClick(cardId: String, createCardOptionParam: CreateCardOptionParam) {
        // Runs the pending-upload check off the main thread; if anything is still uploading, the
        // user gets a warning and no card is created.
        hasPendingUpload()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(lifecycleProvider)
            .subscribe({ hasUnuploaded: Boolean ->
                if (hasUnuploaded) view.presentPendingUploadWarningDialog() else createCard(cardId, createCardOptionParam)
            }, ErrorConsumer())
    }

    fun createCard(cardId: String, createCardOptionParam: CreateCardOptionParam) {
        // Every outcome of the chain below must dismiss this dialog: the completion handler and
        // CreateCardErrorConsumer both do.
        view.showProgressDialog()
        // Its result is ignored and only orders the steps: the pending-upload lookup completes
        // before components are cleared.
        getPendingUpload()
            // components that never finished uploading are dropped before the card is created
            .map { unused: List<ComponentDB>? -> clearNotUploadedComponents() }
            .map { CardDBGetter.with()._idEqualTo(cardId).get()!! }
            .flatMapCompletable(executeCreateCard(createCardOptionParam))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(lifecycleProvider)
            .allowInComplete()
            .subscribe(
                {
                    view.dismissProgressDialog()
                    view.finishActivity()
                },
                CreateCardErrorConsumer(view)
            )
    }

    private fun executeCreateCard(createCardOptionParam: CreateCardOptionParam): Function<in CardDB, out Completable> {
        // The favourite flag travels in the option param, while all other card fields go in the
        // data param.
        return Function {
            createCardOptionParam.isFavorited = it.isFavorited
            val param = creteDataParam(it)
            return@Function Cards.createToThread(param, createCardOptionParam)
        }
    }

    fun onMentionRequest(optionObject: CardMentionOptionParam, token: QueryToken?) {
        val currentLifecycle = lifecycleProvider
        // A null token clears the suggestions by presenting an empty list under a blank token.
        if (token == null) {
            view.presentMention(SuggestionsResult(QueryToken(""), Collections.emptyList()))
            return
        }
        // The option object is sent as JSON next to the typed text.
        val option = EkoGsonProvider.get().toJson(optionObject)
        GetCardUserMentionsLegacyUC.execute(token.tokenString, option)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(SingleExtension.untilLifecycleEnd(currentLifecycle))
            .subscribe(object : BaseSingleObserver<Array<UserDB>>() {
                override fun onSuccess(userDBS: Array<UserDB>) {
                    // The result is paired with the token that started the request, so the view
                    // can match it to the current query.
                    view.presentMention(SuggestionsResult(token, listOf(*userDBS)))
                }
            })
    }

    private fun creteDataParam(cardDB: CardDB): CreateCardDataParam {
        // Only uploaded, non-deleted components are sent, ordered by their index.
        val components = ComponentDBGetter.with().cardIdEqualTo(cardId)
            .uploadStatusEqualTo(UploadState.UPLOADED.getApiKey())
            .deleteEqualTo(false)
            .sortByIndex()
            .get()
        val param = CreateCardDataParam()
        param._id = cardId
        param.components = components
        param.dueDate = cardDB.dueDate
        // A null priority throws here, and createCard reports this as a failed create.
        param.priority = cardDB.priority!!
        param.status = cardDB.status
        // Thread and group come from the view, not from the stored card.
        param.threadId = view.threadId
        param.groupId = view.groupId
        return param
    }

    private fun subscribeComponents() {
        val currentLifecycle = lifecycleProvider
        queryComponentObservable()
            .map { realmResults: RealmResults<ComponentDB> ->
                hasContent = hasContent(realmResults)
                hasContent
            }
            .untilLifecycleEnd(currentLifecycle)
            .subscribe({ b: Boolean -> view.enableCreateButton(b) }, ErrorConsumer())
    }

    private fun queryComponentObservable(): Flowable<RealmResults<ComponentDB>> {
        // Soft-deleted components are excluded, so components removed by
        // clearNotUploadedComponents no longer count toward hasContent.
        return ComponentDBGetter.with().cardIdEqualTo(cardId)
            .deleteEqualTo(false)
            .getAsync(RealmLogger.getInstance())
    }

    // Immediate-create components count once they hold a value, the others once uploaded.
    private fun hasContent(componentDBs: List<ComponentDB>): Boolean {
        // A single qualifying component is enough, and an empty list gives false. Example: an
        // immediate-create component with an empty value plus a non-immediate one that is not
        // UPLOADED gives false.
        var hasContent = false
        componentDBs.forEach { componentDB ->
            val uploadState = UploadState.fromApiString(componentDB.uploadStatus)
            val componentType = ComponentType.fromApiString(componentDB.type)
            if (componentType.isImmediateCreate() && !componentDB.data?.value.isNullOrEmpty()) hasContent = true
            if (!componentType.isImmediateCreate() && uploadState == UploadState.UPLOADED) hasContent = true
        }
        return hasContent
    }

    private fun clearNotUploadedComponents() {
        // Sets the delete flag rather than removing rows, and applies to every component of the
        // card whose state is anything other than UPLOADED.
        ComponentDBGetter.with().cardIdEqualTo(cardId).uploadStatusNotEqualTo(UploadState.UPLOADED.getApiKey()).edit().setDelete(true).execute()
    }

    fun preloadUsers(groupId: String) {
        val currentLifecycle = lifecycleProvider
        // An unknown group id throws here, and ErrorConsumer receives the error.
        Single.fromCallable { GroupDBGetter.with()._idEqualTo(groupId).get()!! }
            .flatMap { group: GroupDB ->
                return@flatMap if (group.users == null || group.users!!.isEmpty()) {
                    Group.getUser(group._id)
                } else {
                    Single.just(group.users)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(currentLifecycle)
            .allowEmpty()
            .subscribe({ list ->
                val group = GroupDBGetter.with()._idEqualTo(view.groupId).get()
                val userCount = when {
                    group == null -> 0
                    else -> group.userCount
                }
                if (userCount == 0) {
                    list.size
                }
            }, ErrorConsumer())
    }

    private class CreateCardErrorConsumer(val view: CardExplicitSaveView) :
        ErrorConsumer() {
        override fun accept(t: Throwable) {
            super.accept(t)
            // Dismissed before any dialog is chosen, so the progress dialog never stays up beside
            // an error dialog.
            view.dismissProgressDialog()
            // the server error body is carried as the message of the nested cause
            val errorMessage = t.cause?.cause?.message ?: ""
            // Errors without a nested cause message, such as local failures, fall back to the
            // generic create error.
            if (errorMessage != "") {
                // The message is expected to be a CardError JSON body whose code is mapped to an
                // EkoErrorType.
                val cardError = EkoGsonProvider.get().fromJson(errorMessage, CardError::class.java)
                val errorType =
                    EkoErrorType.fromKeyString(cardError.ekoCode.toString())
                if (errorType == EkoErrorType.CARD_USER_EXCEED_LIMIT) {
                    // Both numbers are read from refData and passed unchanged, so a reported value
                    // of 12 and max of 10 reach the dialog as 12 and 10.
                    val value: Int = cardError.refData["value"].asInt
                    val max: Int = cardError.refData["max"].asInt
                    view.presentExceedUserLimitErrorDialog(errorType.getMessageRes(), value, max)
                } else {
                    // Any other recognised server code gets the generic dialog as well.
                    view.presentCreateErrorDialog()
                }
            } else {
                view.presentCreateErrorDialog()
            }
        }
    }
}

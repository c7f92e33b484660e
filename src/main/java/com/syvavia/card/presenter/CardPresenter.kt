/*
 * Keeps a Realm-backed card and its components in step with a card screen, and handles creating,
 * editing, deleting and uploading components. On construction it either creates an empty local
 * card, when given the no-card id, or uses the given id. It then subscribes to that card, so each
 * emitted CardDB is cached, passed to onCardUpdate and, once, to onFirstLoad. Component edits go
 * through the Components repository or ComponentDBGetter, and edits are skipped while isCardLock
 * is set. Uploads first insert a component and then start one upload action per item. Components
 * still UPLOADING decide whether leaving the screen asks for confirmation.
 */
package com.syvavia.card.presenter

import android.net.Uri
import android.util.Log

import com.syvavia.App.RealmLogger
import com.syvavia.Models.ObjectId
import com.syvavia.Models.UserDB
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.data.realm.ComponentJobDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.data.repository.Components
import com.syvavia.card.job.action.FileUploadAction
import com.syvavia.card.job.action.PhotoUploadAction
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.CardPriority
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.card.syncengine.TextComponentInjector
import com.syvavia.card.util.FileUtils
import com.syvavia.card.view.CardBasedView
import com.syvavia.cards.domain.permission.CardPermissionUC
import com.syvavia.common.model.EkoErrorType
import com.syvavia.common.presenter.BasePresenter
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.core.service.rxsocket.LegacyBackendException
import com.syvavia.data.user.GetCardUserMentionsLegacyUC
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.image.picker.model.ImagePickResult
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.common.base.Objects
import com.google.gson.Gson
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import io.realm.RealmList

import net.gotevcustom.uploadservice.UploadService

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Subclasses supply the favourite, status, due date and priority handlers. Because init runs in
 * this base constructor, an override of onPresenterInit runs before the subclass's own properties
 * are initialised.
 */
abstract class CardPresenter<VIEW : CardBasedView>(view: VIEW,
                                                   lifecycleProvider: LifecycleProvider<ActivityEvent>,
                                                   cardId: String) : BasePresenter<VIEW, ActivityEvent>(view, lifecycleProvider) {

    internal val cardPermission = CardPermissionUC()

    /**
     * Replaced by newCardId when the screen opens without a card, and by the id of every emitted
     * card in onCardUpdate.
     */
    var cardId: String = cardId
    /**
     * Holds the latest card from the query and stays null until the first emission.
     */
    protected open var cardDB: CardDB? = null
        set(value) {
            field = value
        }

    /**
     * Read by onCardUpdate, hasPendingUpload and hasPendingSync. While it is true, the
     * deleted-card dialog is suppressed and both pending checks report false.
     */
    private var isDeleting = false
    /**
     * While true, the three update methods do nothing. insert and deleteComponent do not check it.
     */
    protected var isCardLock = false

    /**
     * Cleared after the first card emission, so onFirstLoad runs once per presenter.
     */
    private var isFirstLoad = true

    /**
     * Generated once per presenter and used as the card id only when the no-card id was passed in.
     */
    internal val newCardId = ObjectId().toString()
    /**
     * Last error type shown by cardErrorConsumer, so the same backend error twice in a row opens
     * only one dialog.
     */
    private var latestErrorType = EkoErrorType.UNKNOWN

    init {
        onPresenterInit()
    }

    /**
     * subscribeCard runs first because it may swap cardId to newCardId. The injector must then be
     * built with the final id.
     */
    protected open fun onPresenterInit() {
        subscribeCard()
        subscribeTextComponentInjector()
    }

    /**
     * A deleted card shows CARD_IS_DELETED unless isDeleting is set. A live card is handed to the
     * view to render.
     */
    protected open fun onCardUpdate(cardDB: CardDB) {
        cardId = cardDB.get_id()
        if (!cardDB.isDeleted) getView().presentCardData(cardDB)
        else {
            if (!isDeleting)
                getView().presentErrorDialog(EkoErrorType.CARD_IS_DELETED)
        }
    }

    /**
     * A null data argument becomes a ComponentDataDB with an empty value, so the repository always
     * gets data. The Flowable emits whatever string Components.insertOrUpdate returns.
     */
    open fun insert(type: ComponentType, previousComponentId: String?, data: ComponentDataDB?): Flowable<String> {
        return Components.insertOrUpdate(cardId, previousComponentId, type, data ?: ComponentDataDB().apply { value = "" })
    }

    /**
     * Updates with a type change, for example turning a cancelled component back into TEXT. It is
     * ignored while the card is locked.
     */
    open fun updateComponent(componentId: String?, componentDataDB: ComponentDataDB?, newType: ComponentType?) {
        if (!isCardLock)
            Components.update(componentId, componentDataDB, newType)
    }

    open fun updateComponent(componentId: String?, componentDataDB: ComponentDataDB?) {
        if (!isCardLock)
            Components.update(componentId, componentDataDB)
    }

    /**
     * Goes through Components.updateLocally rather than Components.update, and is equally ignored
     * while the card is locked.
     */
    open fun updateComponentLocally(componentId: String?, componentDataDB: ComponentDataDB?) {
        if (!isCardLock)
            Components.updateLocally(componentId, componentDataDB)
    }

    /**
     * Off the main thread, the component is looked up by id, and a missing one becomes PROXY and
     * is dropped. A TEXT component is deleted only when it has both a next and a previous
     * component, so a text block at either end of the card survives. Every other type is deleted
     * locally; a null id does nothing.
     */
    open fun deleteComponent(componentId: String?) {
        componentId?.let {
            // Components.PROXY stands in for a component that no longer exists
            Flowable.just(componentId)
                    .map<ComponentDB> { ComponentDBGetter.with()._idEqualTo(componentId).get() ?: Components.PROXY }
                    .filter { it != Components.PROXY }
                    .filter { ComponentType.fromApiString(it.type) !== ComponentType.TEXT || Components.hasNextComponent(componentId, cardId) && Components.hasPreviousComponent(componentId, cardId) }
                    .subscribeOn(Schedulers.newThread())
                    .map {
                        // The result of deleteLocally is passed on only to be discarded by
                        // EmptyConsumer.
                        Components.deleteLocally(cardId, componentId)
                    }
                    .subscribe(EmptyConsumer(), ErrorConsumer())

        }
    }

    /**
     * The pending-upload query runs on a new thread and the result comes back on the main thread.
     * Any UPLOADING component of this card opens an exit confirmation; otherwise the activity
     * finishes.
     */
    open fun onViewTerminate() {
        hasPendingUpload()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(lifecycleProvider)
                .subscribe({ hasPending ->
                    if (hasPending!!)
                        getView().presentExitConfirmDialog()
                    else
                        getView().finishActivity()
                }, ErrorConsumer())
    }


    /**
     * Writes the sync status string of one component directly by id, without checking isCardLock.
     */
    open fun updateSyncState(componentId: String, syncState: SyncState) {
        ComponentDBGetter
                .with()
                ._idEqualTo(componentId)
                .edit()
                .setSyncStatus(syncState.apiString)
                .execute()
    }

    /**
     * Same as updateSyncState but for the upload status, stored as the UploadState apiKey.
     */
    open fun updateUploadState(componentId: String, uploadState: UploadState) {
        ComponentDBGetter
                .with()
                ._idEqualTo(componentId)
                .edit()
                .setUploadStatus(uploadState.apiKey)
                .execute()
    }

    /**
     * Only components whose type has isImmediateCreate false are handled. A null id is ignored.
     */
    open fun onComponentCancelRequest(componentId: String?) {
        componentId?.let {
            val db = ComponentDBGetter.with()._idEqualTo(componentId).get()
            if (!ComponentType.fromApiString(db?.type).isImmediateCreate) {
                // A component that replaced a text component turns back into empty text
                // unless a text component already follows it
                if (db?.previousType != null && Objects.equal(db.previousType, ComponentType.TEXT.apiString)) {
                    // Example: an image that replaced a text component is deleted when a TEXT
                    // component follows it. With no text below, it becomes an empty TEXT component
                    // again through updateComponent, which does nothing while locked.
                    hasTextComponentBelow(componentId)
                            .map { hasText ->
                                if (hasText)
                                    deleteComponent(componentId)
                                else updateComponent(componentId, ComponentDataDB().apply { value = "" }, ComponentType.TEXT)
                            }
                            .untilLifecycleEnd(lifecycleProvider)
                            .subscribe(EmptyConsumer(), ErrorConsumer())
                } else {
                    deleteComponent(componentId)
                }
            }
        }

    }


    private fun subscribeCard() {
        // New card path: the local card is written off the main thread, and the loading view is
        // hidden once that completes.
        if (Objects.equal(cardId, Cards.NO_CARD_ID)) {
            cardId = newCardId
            createEmptyCard(cardId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ getView().presentLoadingView(false) }, ErrorConsumer())
        }
        // Subscribed in both cases, so a newly created local card also reaches cardConsumer once
        // it is written.
        Cards.query(cardId)
                .untilLifecycleEnd(lifecycleProvider)
                .subscribe(cardConsumer, ErrorConsumer())

    }

    abstract fun onFavouriteSelect()


    abstract fun onStatusSelect()

    /**
     * Yields false when there is no next component (PROXY), and true only when the next one is
     * TEXT.
     */
    open fun hasTextComponentBelow(componentId: String): Flowable<Boolean> {
        return Flowable.fromCallable { Components.getNextComponent(componentId, cardId) }
                .map { it1 ->
                    if (Objects.equal(it1, Components.PROXY)) false
                    else Objects.equal(it1.type, ComponentType.TEXT.apiString)
                }
    }


    abstract fun onDueDateSelect(dueDate: String?)


    abstract fun onPrioritySelect(cardPriority: CardPriority)


    /**
     * Components of this card that are not deleted and are still UPLOADING. The query runs when
     * the Flowable is subscribed, not when this method is called.
     */
    protected fun getPendingUpload(): Flowable<List<ComponentDB>> {
        return Flowable.fromCallable {
            ComponentDBGetter
                    .with()
                    .cardIdEqualTo(cardId)
                    .deleteEqualTo(false)
                    .uploadStatusEqualTo(UploadState.UPLOADING.apiKey)
                    .get()
        }
    }

    /**
     * True when at least one such component exists and the presenter is not deleting.
     */
    protected fun hasPendingUpload(): Flowable<Boolean> {
        return getPendingUpload().map { t -> t.isNotEmpty() && !isDeleting }
    }

    /**
     * Same rule as hasPendingUpload, but for components whose sync status is SYNCING.
     */
    protected fun hasPendingSync(): Flowable<Boolean> {
        return Flowable.fromCallable {
            ComponentDBGetter
                    .with()
                    .cardIdEqualTo(cardId)
                    .deleteEqualTo(false)
                    .syncStatusEqualTo(SyncState.SYNCING.apiString)
                    .get()
        }.map { componentDBs -> componentDBs.size > 0 && !isDeleting }
    }

    /**
     * Covers UPLOADING components of every card, not only this one. Each upload is stopped by
     * component id, and then all of those except FAKE ones are marked deleted.
     */
    open fun stopAllPendingUpload() {
        val uploadingComponents = ComponentDBGetter
                .with()
                .uploadStatusEqualTo(UploadState.UPLOADING.apiKey)
                .get()
        for (db in uploadingComponents) {
            UploadService.stopUpload(db._id)
        }
        ComponentDBGetter
                .with()
                .uploadStatusEqualTo(UploadState.UPLOADING.apiKey)
                .syncStatusNotEqualTo(SyncState.FAKE.apiString)
                .edit()
                .setDelete(true)
                .execute()
    }

    /**
     * The getter builds a new consumer on each access. subscribeCard reads it once, so one
     * instance serves the whole subscription.
     */
    private val cardConsumer: Consumer<CardDB>
        get() = object : Consumer<CardDB> {
            override fun accept(cardDB: CardDB) {
                this@CardPresenter.cardDB = cardDB
                // onCardUpdate runs before onFirstLoad, so on the first emission the view already
                // has the card data when the hook runs.
                onCardUpdate(cardDB)
                if (isFirstLoad) {
                    onFirstLoad(cardDB)
                    isFirstLoad = false
                }
            }
        }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected open fun onFirstLoad(cardDB: CardDB) {
    }

    private fun subscribeTextComponentInjector() {
        // When the injector stream completes, every FAKE component of this card is soft-deleted.
        TextComponentInjector(cardId)
                .observe()
                .untilLifecycleEnd(lifecycleProvider)
                .doOnComplete {
                    ComponentDBGetter
                            .with()
                            .cardIdEqualTo(cardId)
                            .syncStatusEqualTo(SyncState.FAKE.apiString)
                            .edit()
                            .setDelete(true)
                            .execute()
                }
                .subscribe(EmptyConsumer(), ErrorConsumer())
    }

    open fun requestMention(token: QueryToken): Single<Array<UserDB>> {
        // Asks for at most 10 users matching the token's keywords within this card.
        return GetCardUserMentionsLegacyUC.execute(token.keywords,
                cardId,
                10)
    }

    /**
     * Only errors whose cause's cause is a LegacyBackendException reach the view, after the base
     * ErrorConsumer has handled them. The progress dialog is dismissed every time. The error
     * dialog opens only when the type differs from the last one shown, so two identical errors in
     * a row show a single dialog.
     */
    open fun cardErrorConsumer(): Consumer<Throwable> {
        return object : ErrorConsumer() {
            override fun accept(t: Throwable) {
                super.accept(t)
                if (t.cause?.cause is LegacyBackendException) {
                    val error = t.cause?.cause as LegacyBackendException
                    val type = EkoErrorType.fromKeyString(error.ekoCode.toString())
                    view.dismissProgressDialog()
                    if (type != latestErrorType) {
                        view.presentErrorDialog(type)
                        latestErrorType = type
                    }
                }
            }
        }

    }

    /**
     * Builds one empty TEXT component at index -1.0 with a job row sharing its id, then the local
     * card. The subject completes inside the card transaction. A CompletableSubject replays
     * completion, so a subscriber arriving later still gets onComplete.
     */
    private fun createEmptyCard(newCardId: String): Completable {
        val completable: CompletableSubject = CompletableSubject.create()
        val componentDataDB = ComponentDataDB()
        componentDataDB.value = ""
        val component = ComponentDB()
        val copyId = ObjectId().toString()
        component._id = copyId
        component.type = ComponentType.TEXT.apiString
        component.cardId = newCardId
        component.data = componentDataDB
        component.isCardCreated = false
        component.isDelete = false
        component.index = -1.0
        val cardDB = CardDB().apply {
            _id = newCardId
            isDeleted = false
            isLocal = true
        }
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
            realm.createObject(ComponentJobDB::class.java, copyId)
            realm.copyToRealmOrUpdate(component)
        }
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
            realm.copyToRealmOrUpdate(cardDB)
            completable.onComplete()
        }
        return completable
    }


    /**
     * Example: a gallery with 95 images plus 6 picked gives 101, which is over 100, so the limit
     * dialog opens. Picking 5 gives exactly 100, which uploads.
     */
    fun uploadPhotos(result: ImagePickResult, focusingComponentId: String?) {
        val list = Components.createPhotosData(result)
        Components.countImagesInGallery(cardId)
                .map { t: Int -> list.size + t > 100 }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(lifecycleProvider)
                .subscribe({ should ->
                    if (should!!) {
                        view.presentImageExceedLimitDialog()
                    } else {
                        startUploadPhotos(list, focusingComponentId)
                    }
                }, ErrorConsumer())
    }

    /**
     * The file's local path and display name go into the component meta as JSON. Once the FILE
     * component is inserted, FileUploadAction runs with the emitted value and the same Uri.
     */
    fun uploadFile(fileUri: Uri, focusingComponentId: String?) {
        val data = AttachmentModel()
        data.localPath = fileUri.toString()
        data.fileName = FileUtils.getFileName(fileUri)
        val db = ComponentDataDB().apply {
            meta = attchmentToJson(data)!!.toString()
        }

        Components.insertOrUpdate(cardId, focusingComponentId, ComponentType.FILE, db)
                .map {
                    FileUploadAction(cardId, it).execute(fileUri)
                }
                .untilLifecycleEnd(lifecycleProvider)
                .subscribe(EmptyConsumer(), ErrorConsumer())
    }

    /**
     * A single IMAGE_GALLERY component holds all picked photos as subcomponents. After it is
     * inserted, each subcomponent's meta is parsed back for its path, caption and original flag,
     * and a missing flag counts as false.
     */
    private fun startUploadPhotos(subComponentList: RealmList<ComponentDB>, focusingComponentId: String?) {
        val db = ComponentDataDB().apply {
            subcomponents = subComponentList
        }

        Components.insertOrUpdate(cardId, focusingComponentId, ComponentType.IMAGE_GALLERY, db)
                .map {
                    for (subComponent in subComponentList) {
                        val data = Gson().fromJson(subComponent.data?.meta, AttachmentModel::class.java)
                        val uri = Uri.parse(data.localPath)
                        PhotoUploadAction(cardId, subComponent._id, data.caption, data.useOriginal()
                                ?: false).execute(uri)
                    }
                }
                .untilLifecycleEnd(lifecycleProvider)
                .subscribe(EmptyConsumer(), ErrorConsumer())
    }

    /**
     * Counts non-deleted PHOTO components of this card. For example, 98 existing plus 3 added
     * gives 101, which returns true.
     */
    private fun imageCountExceedLimit(addedImageCount: Int): Boolean {
        val currentImageCount = ComponentDBGetter
                .with()
                .deleteEqualTo(false)
                .cardIdEqualTo(cardId)
                .typeEqualTo(ComponentType.PHOTO.apiString)
                .count()
        Log.e("test", "+++++++ currentImageCount = $currentImageCount  || addedImageCount = $addedImageCount ")
        return (currentImageCount + addedImageCount > 100)
    }

    /**
     * Returns null when the Gson output cannot be parsed as a JSONObject; the exception is logged
     * through Timber.
     */
    private fun attchmentToJson(data: AttachmentModel): JSONObject? {
        var json: JSONObject? = null
        try {
            json = JSONObject(Gson().toJson(data, AttachmentModel::class.java))
        } catch (e: JSONException) {
            Timber.e(e)
        }
        return json
    }
}

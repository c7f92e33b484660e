/*
 * Keeps the local Realm store of card components in step with the remote legacy component use
 * cases. Remote methods wrap those use cases in Completables and turn a null card or component id
 * into an error Completable instead of calling them. Local writes create or patch ComponentDB rows
 * with a sync state and an upload state, so pending creates, updates and deletes stay marked for
 * later syncing. Lookups that find nothing return the shared PROXY object rather than null, and
 * callers test for it by identity. Component order rests on a Double index, and new rows are
 * placed halfway between their neighbours.
 */
package com.syvavia.card.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.syvavia.App.Eko
import com.syvavia.App.RealmLogger
import com.syvavia.Models.ObjectId
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.data.realm.ComponentJobDB
import com.syvavia.card.domain.legacy.AddCardComponentLegacyUC
import com.syvavia.card.domain.legacy.AddCardSubComponentsLegacyUC
import com.syvavia.card.domain.legacy.RemoveCardComponentLegacyUC
import com.syvavia.card.domain.legacy.RemoveCardSubComponentsLegacyUC
import com.syvavia.card.domain.legacy.UpdateCardComponentCaptionLegacyUC
import com.syvavia.card.domain.legacy.UpdateCardComponentLegacyUC
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.ComponentData
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UpdateComponentDataParam
import com.syvavia.card.model.UploadState
import com.syvavia.card.util.FileUtils
import com.syvavia.common.intent.FileProviderIntent
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.image.picker.model.ImagePickResult
import com.syvavia.realm.CardDBGetter
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.rx.ErrorConsumer
import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort
import java.util.HashSet
import java.util.concurrent.Callable

object Components {

	// Placeholder returned when a lookup finds no component
	val PROXY: ComponentDB = object : ComponentDB() {

		// The fixed id never equals a generated ObjectId string, so id comparisons such as the one
		// in isLastComponent fail against PROXY.
		override fun get_id(): String {
			return "COMPONENT_PROXY"
		}
	}

	/**
	 * Only cardId is checked; componentId goes into the UpdateComponentDataParam built by
	 * createData, and appenedId is passed on as it is, null or not.
	 */
	fun remoteAdd(cardId: String?, componentId: String?, appenedId: String?, type: String,
				  componentData: ComponentData): Completable =
			cardId?.let { cid ->
				AddCardComponentLegacyUC.execute(cid, createData(componentId, type, componentData), appenedId)
			} ?: Completable.error(Exception("CardId is null"))

	/**
	 * The error names the missing id: a null cardId with a componentId present gives "CardId is
	 * null", both null give the combined message, and a null componentId alone gives "ComponentId
	 * is null".
	 */
	fun remoteUpdate(cardId: String?, componentId: String?, type: String, componentData: ComponentData): Completable {
		return cardId?.let { cid ->
			componentId?.let { cmId ->
				UpdateCardComponentLegacyUC.execute(cid, cmId, type, componentData)
			} ?: Completable.error(Exception("ComponentId is null"))
		} ?: componentId?.let { Completable.error(Exception("CardId is null")) } ?: Completable.error(Exception("CardId and ComponentId are null"))
	}

	fun remoteAddSubComponents(cardId: String?, updateComponentDataList: List<UpdateComponentDataParam>, parentComponentId: String?): Completable =
		cardId?.let { cid ->
			AddCardSubComponentsLegacyUC.execute(cid, updateComponentDataList, parentComponentId)
		} ?: Completable.error(Exception("CardId is null"))

	/**
	 * Takes non-null ids, so there is no null guard here.
	 */
	fun remoteRemoveSubComponents(cardId: String, componentId: String, subComponentIds: List<String>): Completable =
			RemoveCardSubComponentsLegacyUC.execute(cardId, componentId, subComponentIds)

	/**
	 * Only cardId is guarded; the parent id, sub-component id and caption may be null and are
	 * passed on.
	 */
	fun remoteUpdateCaption(cardId: String?, parentComponentId: String?, subComponentId: String?, caption: String?): Completable =
			cardId?.let { cid ->
				UpdateCardComponentCaptionLegacyUC.execute(cid, parentComponentId, subComponentId, caption)
			} ?: Completable.error(Exception("CardId is null"))

	/**
	 * When the previous component is an empty TEXT row, that row is reused: its data and type are
	 * overwritten, and its id is emitted. Otherwise a new row is inserted after it.
	 * Immediate-create types start as PENDING_CREATE/UPLOADED, and all other types start as
	 * NONE/NONE.
	 */
	fun insertOrUpdate(cardId: String?, previousComponentId: String?, type: ComponentType,
					   componentData: ComponentDataDB?): Flowable<String> =
			isPreviousComponentEmptyText(previousComponentId).flatMap { isEmpty ->
				if (isEmpty) {
					// update subscribes on its own and does not wait for its async write, so the
					// id is emitted before the row changes.
					update(previousComponentId, componentData, type)
					Flowable.just(previousComponentId)
				} else {
					insert(cardId, previousComponentId, type, componentData,
							if (type.isImmediateCreate()) SyncState.PENDING_CREATE else SyncState.NONE,
							if (type.isImmediateCreate()) UploadState.UPLOADED else UploadState.NONE)
				}
			}

	/**
	 * Java callers get an overload without forcedIndex.
	 */
	@JvmOverloads
	fun insert(cardId: String?, previousComponentId: String?, type: ComponentType,
			   componentData: ComponentDataDB?, syncState: SyncState, uploadState: UploadState,
			   forcedIndex: Double? = null): Flowable<String> {

		// The id is emitted from inside the async transaction, which may run before the caller
		// subscribes: the subject replays it.
		val subject = ReplaySubject.create<String>()
		// The caller's data is copied into a fresh ComponentDataDB before the transaction runs.
		val data = createComponentData(componentData, type)
		val component = ComponentDB()
		val id = ObjectId().toString()
		// The index is computed on the calling thread before the transaction; when forcedIndex is
		// null, cardId must be non-null.
		val index = forcedIndex ?: getInsertIndex(previousComponentId, cardId!!)

		RealmUtil.executeTransactionAsync(RealmLogger.getConfig()) { realm ->
			try {
			// The job row shares the component's id, so a failure here stops the insert before the
			// component is written.
			realm.createObject(ComponentJobDB::class.java, id)

			component.set_id(id)
			component.cardId = cardId
			component.setAppendId(previousComponentId)
			component.type = type.apiString
			component.data = data
			component.index = index
			component.syncStatus = syncState.apiString
			component.setUploadStatus(uploadState.apiKey)
			component.setDelete(false)

			// Each sub-component gets its own job row keyed by its id and is pointed at the new
			// parent id before the parent is stored.
			component.data?.let {
				it.subcomponents?.let { list ->
					list.forEach { comp ->
						realm.createObject(ComponentJobDB::class.java, comp._id)
						comp.setParentComponentId(id)
					}
				}
			}
			// The unmanaged component, with its data and sub-components, is written in one call.
			realm.copyToRealmOrUpdate(component)
			subject.onNext(id)
			subject.onComplete()
			} catch (e: Throwable) {
				subject.onError(e)
				// The error reaches the subscriber and is also rethrown, so the transaction helper
				// sees the failure too.
				throw e
			}
		}
		// At most one id is ever emitted, so BUFFER only holds that value.
		return subject.toFlowable(BackpressureStrategy.BUFFER)
	}

	/**
	 * Emits the parent row if it exists. If it does not, PROXY is emitted and nothing is written;
	 * the work runs on the io scheduler.
	 */
	fun addSubComponents(parentComponentId: String, subComponentList: RealmList<ComponentDB>): Flowable<ComponentDB> =
			Flowable.fromCallable(addSubComponentsCallable(parentComponentId, subComponentList))
					.subscribeOn(Schedulers.io())

	private fun addSubComponentsCallable(parentComponentId: String,
										 subComponentList: RealmList<ComponentDB>): Callable<ComponentDB> = Callable {
		// Sub-components are stored as given; their parent id is not set here.
		ComponentDBGetter.with()._idEqualTo(parentComponentId).get()?.also {
			RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
				realm.copyToRealmOrUpdate(subComponentList)
			}
		} ?: PROXY
	}

	/**
	 * Builds unmanaged IMAGE_GALLERY components in pick order, one per image. Each gets a fresh
	 * id, UPLOADING upload state and NONE sync state, and its attachment details are serialised to
	 * JSON in meta; no index or parent is set.
	 */
	fun createPhotosData(result: ImagePickResult): RealmList<ComponentDB> {
		val photos = result.imageUploadSpecs
		val componentList = RealmList<ComponentDB>()
		for (i in 0 until photos.size) {
			val spec = photos[i]
			val attachmentModel = AttachmentModel()
			attachmentModel.setCaption(spec.caption)
			attachmentModel.setLocalPath(FileUtils.getPathFromUri(Eko.get(), spec.uri))
			attachmentModel.setUseOriginal(spec.isOriginal)
			val contentResolver = Eko.get().contentResolver
			attachmentModel.setFileName(FileProviderIntent.getName(contentResolver, spec.uri))
			attachmentModel.setSize(FileProviderIntent.getSize(contentResolver, spec.uri))
			attachmentModel.setMimeType(FileProviderIntent.getMimeType(contentResolver, spec.uri))

			val component = ComponentDB().apply {
				_id = ObjectId().toString()
				data = ComponentDataDB().apply {
					meta = Gson().toJson(attachmentModel)
				}
				type = ComponentType.IMAGE_GALLERY.apiString
				setUploadStatus(UploadState.UPLOADING.apiKey)
				syncStatus = SyncState.NONE.apiString
				setDelete(false)
			}

			componentList.add(component)
		}
		return componentList
	}

	/**
	 * A null input yields an empty data object; the checked flag is carried over only for
	 * CHECKBOX.
	 */
	private fun createComponentData(componentData: ComponentDataDB?, type: ComponentType) =
			ComponentDataDB().apply {
				componentData?.also { comp ->
					meta = comp.meta
					value = comp.value
					subcomponents = comp.subcomponents
					if (type == ComponentType.CHECKBOX) {
						setChecked(comp.isChecked());
					}
				}
			}

	/**
	 * Fire and forget: the lookup runs on the calling thread because no scheduler is given, and
	 * the write is async. A missing row is skipped, and so is an unchanged value unless the type
	 * changes or the row is FAKE.
	 */
	@JvmOverloads
	fun update(componentId: String?, componentDataDB: ComponentDataDB?,
			   newType: ComponentType? = null) {
		Flowable.fromCallable {
			ComponentDBGetter.with()._idEqualTo(componentId).get() ?: PROXY
		}
				.filter { it != PROXY }
				.filter { isComponentDataValid(it, componentDataDB, newType) }
				.map { prepareUpdateData(it, componentDataDB, newType) }
				.map { componentDB ->
					RealmUtil.executeTransactionAsync(RealmLogger.getConfig()) { realm ->
						realm.copyToRealmOrUpdate(componentDB)
						componentDataDB?.value
					}
					true
				}
				.subscribe()
	}

	/**
	 * True when there is no stored data or value, the value differs, a new type is given, or the
	 * row is FAKE. For example, stored "a", new "a", no type and SYNCED gives false, so the update
	 * is dropped.
	 */
	private fun isComponentDataValid(componentDB: ComponentDB,
									 componentDataDB: ComponentDataDB?,
									 newType: ComponentType?) =
			componentDB.data == null || componentDB.data.value == null ||
					(componentDB.data.value != componentDataDB?.value ||
							newType != null ||
							SyncState.fromApiString(componentDB.syncStatus) === SyncState.FAKE)

	private fun prepareUpdateData(componentDB: ComponentDB, componentDataDB: ComponentDataDB?,
								  newType: ComponentType?): ComponentDB {

		// A row with lastEdited set gets PENDING_UPDATE. Otherwise it gets PENDING_CREATE when
		// newType is null or immediate-create, and SYNCING for any other type.
		val syncState = getSyncStateForUpdate(componentDB, newType)

		// A type change keeps the old type in previousType; without a type change, the upload
		// status is always UPLOADED.
		newType?.also { type ->
			componentDB.previousType = componentDB.type
			componentDB.type = type.apiString
			componentDB.setUploadStatus(
					if (type.isImmediateCreate)
						UploadState.UPLOADED.apiKey
					else
						UploadState.NONE.apiKey)
		} ?: componentDB.setUploadStatus(UploadState.UPLOADED.apiKey)

		componentDB.syncStatus = syncState.apiString
		componentDB.data = componentDataDB
		componentDB.setDelete(false)

		// Incoming sub-components are pointed at this row so they stay attached after the write.
		componentDataDB?.subcomponents?.let { list ->
			list.forEach { component -> component.setParentComponentId(componentDB._id) }
		}

		// When this row is the highest-index top-level SYNCED or FAKE row, appendId is set to the
		// highest-index SYNCED top-level row's id.
		if (isLastComponent(componentDB)) {
			componentDB.setAppendId(getLastComponent(componentDB.cardId).get_id())
		}

		return componentDB
	}

	/**
	 * When no row qualifies, PROXY's id never matches, so the result is false.
	 */
	private fun isLastComponent(componentDB: ComponentDB) =
			getLastComponent(componentDB.cardId,
					arrayOf(SyncState.SYNCED.apiString, SyncState.FAKE.apiString)).get_id() == componentDB.get_id()

	/**
	 * Replaces only the data; sync and upload states stay as they were, and a missing row is
	 * skipped.
	 */
	fun updateLocally(componentId: String?, componentDataDB: ComponentDataDB?) {
		RealmUtil.executeTransactionAsync(RealmLogger.getConfig()) { realm ->
			ComponentDBGetter.with()._idEqualTo(componentId).get()?.also { componentDB ->
				componentDB.data = componentDataDB
				realm.copyToRealmOrUpdate(componentDB)
			}
		}
	}

	/**
	 * Includes sub-components and MISC rows, since neither is filtered out here; the LiveData
	 * reflects the async query results as Realm updates them.
	 */
	fun getAll(cardId: String): LiveData<RealmResults<ComponentDB>> {
		val queryFlowable = ComponentDBGetter.with()
				.cardIdEqualTo(cardId)
				.deleteEqualTo(false)
				.sortByIndex(Sort.ASCENDING)
				.getAsync(RealmLogger.getInstance())
		return LiveDataReactiveStreams.fromPublisher(queryFlowable)
	}

	/**
	 * With either id null, it completes at once without any remote call.
	 */
	fun delete(cardId: String?, componentId: String?) =
			if (cardId != null && componentId != null) RemoveCardComponentLegacyUC.execute(cardId, componentId) else Completable.complete()

	/**
	 * Runs on the io scheduler and does nothing when the card is missing. A card with lastActivity
	 * set also marks the component PENDING_DELETE/UPLOADED; otherwise only the delete flag is set.
	 */
	fun deleteLocally(cardId: String, componentId: String) {
		Maybe.fromCallable {
			CardDBGetter.with()._idEqualTo(cardId).get() ?: Cards.PROXY
		}
				.filter { it != Cards.PROXY }
				.map { it.lastActivity != null }
				.map { isCreated -> setDeleteStatus(componentId, isCreated) }
				.subscribeOn(Schedulers.io())
				.subscribe(EmptyConsumer(), ErrorConsumer())
	}

	private fun setDeleteStatus(componentId: String, isCreated: Boolean) {
		val setter = ComponentDBGetter.with()._idEqualTo(componentId).edit().setDelete(true)
		if (isCreated) {
			setter.setSyncStatus(SyncState.PENDING_DELETE.apiString)
					.setUploadStatus(UploadState.UPLOADED.apiKey)
		}
		// One edit applies the delete flag and, for created cards, the sync and upload states
		// together.
		setter.execute()
	}

	@Deprecated("")
	fun deleteAll() {
		// Deletes every component row, across all cards.
		ComponentDBGetter.with().delete()
	}

	private fun createData(componentId: String?, type: String, componentData: ComponentData) =
			UpdateComponentDataParam().apply {
				_id = componentId
				setType(type)
				setData(componentData)
			}

	/**
	 * Example: previous at 2.0 and next at 3.0 gives 2.5; previous at 2.0 with no next gives 3.0;
	 * an unknown or null previous id gives 0.0. cardId must be non-null whenever the previous row
	 * exists.
	 */
	fun getInsertIndex(appendComponentId: String?, cardId: String?): Double {
		SyncState.fromApiString(ComponentDBGetter.with()._idEqualTo(appendComponentId).get()?.syncStatus) === SyncState.FAKE
		return getComponentIndex(appendComponentId)?.toDouble()?.let {
			getNextComponentIndex(it, cardId!!)?.let { next ->
				(it + next) / 2.toDouble()
			} ?: (it + 1)
		} ?: 0.toDouble()
	}

	fun hasNextComponent(componentId: String?, cardId: String?) =
			getNextComponent(componentId, cardId) != PROXY

	fun hasPreviousComponent(componentId: String?, cardId: String?) =
			getPreviousComponent(componentId, cardId) != PROXY

	fun getNextComponent(componentId: String?, cardId: String?): ComponentDB =
			getComponentIndex(componentId)?.let { getNextComponent(it, cardId!!) } ?: PROXY

	/**
	 * An unknown componentId falls back to the last SYNCED top-level row. A previous row whose
	 * lastEdited is null counts as none and yields PROXY.
	 */
	fun getPreviousComponent(componentId: String?, cardId: String?): ComponentDB =
			getComponentIndex(componentId)?.let { index ->
				getPreviousComponent(index, cardId!!).let {
					if (it != PROXY && it.lastEdited != null) it else PROXY
				}
			} ?: getLastComponent(cardId)

	/**
	 * Returns null when no row has that id.
	 */
	fun getComponentIndex(componentId: String?) =
			ComponentDBGetter.with()
					._idEqualTo(componentId)
					.get()?.index

	@JvmOverloads
	fun getLastComponent(cardId: String?, syncStates: Array<String>? = null): ComponentDB {
		// A null or empty array defaults to SYNCED only.
		val key = if (syncStates == null || syncStates.isEmpty()) {
			arrayOf(SyncState.SYNCED.apiString)
		} else {
			syncStates
		}
		// Only non-deleted, top-level, non-MISC rows are considered, with the highest index first.
		val components = ComponentDBGetter.with().cardIdEqualTo(cardId)
				.deleteEqualTo(false)
				.parentComponentIdEqualTo(null)
				.syncStatusIn(key)
				.typeNotEqualTo(ComponentType.MISC.apiString)
				.sortByIndex(Sort.DESCENDING)
				.get()

		return if (components.size > 0) {
			components[0]
		} else {
			PROXY
		}
	}

	/**
	 * The count runs on the subscribing thread because no scheduler is set here.
	 */
	fun countImagesInGallery(cardId: String) =
			Flowable.fromCallable { queryImageGalleryComponent(cardId) }.map(countImagesInGalleryFunc())

	private fun queryImageGalleryComponent(cardId: String) =
			ComponentDBGetter.with()
					.deleteEqualTo(false)
					.cardIdEqualTo(cardId)
					.typeEqualTo(ComponentType.IMAGE_GALLERY.apiString)
					.get()

	private fun countImagesInGalleryFunc(): Function<List<ComponentDB>, Int> = Function { components ->
		var count = 0
		for (component in components) {
			val data = component.data
			val subcomponents = data?.subcomponents
			count += if (data != null && subcomponents != null) {
				// The set is new for each gallery, so duplicate ids are dropped within one gallery
				// but not across galleries: [a, b, a] counts 2, and a in two galleries counts
				// twice.
				val set = HashSet<String>()
				subcomponents.filter { set.add(it._id) }.count()
			} else {
				0
			}
		}
		count
	}

	/**
	 * Null when no later row exists, which getInsertIndex turns into index + 1.
	 */
	private fun getNextComponentIndex(index: Double, cardId: String?) =
			getNextComponent(index, cardId!!).let { if (it != PROXY) it?.index else null }

	private fun getPreviousComponentIndex(index: Double, cardId: String?) =
			getPreviousComponent(index, cardId!!).let { if (it != PROXY) it?.index else null }

	/**
	 * Strictly greater, so a row sharing the same index is skipped; sub-components are not
	 * excluded.
	 */
	private fun getNextComponent(index: Double, cardId: String): ComponentDB {
		val components = ComponentDBGetter.with()
				.cardIdEqualTo(cardId)
				.deleteEqualTo(false)
				.typeNotEqualTo(ComponentType.MISC.apiString)
				.indexGreaterThan(index)
				.sortByIndex(Sort.ASCENDING)
				.get()
		return if (components.size > 0) components[0] else PROXY
	}

	private fun getPreviousComponent(index: Double, cardId: String): ComponentDB {
		val components = ComponentDBGetter.with()
				.cardIdEqualTo(cardId)
				.deleteEqualTo(false)
				.typeNotEqualTo(ComponentType.MISC.apiString)
				.indexLessThan(index)
				.sortByIndex(Sort.DESCENDING)
				.get()
		return if (components.size > 0) components[0] else PROXY
	}

	/**
	 * True only for an existing TEXT row with data whose value is null or empty. A null id, a
	 * missing row or null data all give false.
	 */
	private fun isPreviousComponentEmptyText(previousComponentId: String?) =
			Flowable.fromCallable {
				ComponentDBGetter.with()
						._idEqualTo(previousComponentId)
						.get()?.let {
							if (it.data != null) {
								val isEmptyText = ComponentType.fromApiString(it.type) === ComponentType.TEXT &&
										(it.data.value == null || it.data.value.isEmpty())
								SyncState.fromApiString(it.syncStatus) === SyncState.FAKE
								isEmptyText
							} else {
								false
							}
						} ?: false
			}

	private fun getSyncStateForUpdate(componentDB: ComponentDB,
							  newType: ComponentType? = ComponentType.TEXT) =
			if (componentDB.lastEdited != null) {
				SyncState.PENDING_UPDATE
			} else {
				when {
					newType?.isImmediateCreate ?: true -> SyncState.PENDING_CREATE
					else -> SyncState.SYNCING
				}
			}
}

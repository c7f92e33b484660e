/*
 * Runs a tag picker screen. Typed text goes to a throttled remote search, while local Realm
 * queries keep the list and the "create tag" option current. Each query, whether from search or
 * after creating a tag, re-runs two local queries: partial matches fill the list, and exact
 * matches decide whether to offer creating the tag. Selected tags are restored either all editable
 * or, given a task id, editable only where the current user assigned them. `init` must run before
 * `search`, because the processor drops values sent while nothing is subscribed.
 */
package com.syvavia.task.presenter

import com.syvavia.App.RealmLogger
import com.syvavia.Models.TaskDB
import com.syvavia.Models.TaskTagDB
import com.syvavia.common.presenter.BasePresenter
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.data.task.datastore.local.TaskLocalDataStoreImpl
import com.syvavia.data.task.datastore.remote.TaskRemoteDataStoreImpl
import com.syvavia.data.task.repository.TaskRepositoryImpl
import com.syvavia.domain.task.TaskObjectUC
import com.syvavia.realm.TaskDBGetter
import com.syvavia.realm.TaskTagDBGetter
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.task.model.v2.TaskTag
import com.syvavia.task.view.TagChooserView
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.google.common.collect.Lists
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import io.realm.RealmResults
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.collections.sortedWith
import kotlin.comparisons.compareBy
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

class TagChooserPresenter(view: TagChooserView, lifecycleProvider: LifecycleProvider<ActivityEvent>) : BasePresenter<TagChooserView, ActivityEvent>(view, lifecycleProvider) {
    /**
     * A `PublishProcessor` keeps no values, so queries emitted before `init` subscribes are lost.
     */
    private val searchRelay = PublishProcessor.create<String>()

    override fun init() {
        getView().showProgressBar(false)
        getView().updateRecyclerView(Lists.newArrayList())
        // `throttleLatest` with `emitLast` true lets the first query through at once, then at most
        // one per second, always keeping the latest. `switchMapCompletable` drops an in-flight
        // remote search when a newer query arrives. `onErrorComplete` turns a failed search into
        // completion, so the progress bar still hides and the stream keeps running.
        searchRelay
                .throttleLatest(1, TimeUnit.SECONDS, true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { getView().showProgressBar(true) }
                .switchMapCompletable { query ->
                    TaskTag.search(query).observeOn(AndroidSchedulers.mainThread())
                            .onErrorComplete()
                            .doOnComplete {
                                getView().showProgressBar(false)
                            }
                }
                .untilLifecycleEnd(lifecycleProvider)
                .allowInComplete()
                .subscribe({}, EmptyConsumer())
    }

    fun search(query: String) {
        // Local queries run at once, not throttled, so the list reacts to every keystroke while
        // remote searches are rate-limited.
        changeSubscription(query)
        searchRelay.onNext(query)
    }

    fun onCreateNewTagClick(text: String) {
        // The local queries are re-run on both success and failure so the list reflects whatever
        // tags now exist.
        TaskTag.create(text)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showProgressDialog() }
                .doOnComplete {
                    changeSubscription(text)
                    view.dismissProgressDialog()
                    // On success the create option is hidden right away, without waiting for the
                    // exact-match query to report.
                    view.showCreateTagView(false)
                }
                .doOnError { error ->
                    changeSubscription(text)
                    view.dismissProgressDialog()
                }
                .toFlowable<TaskTag>()
                .ignoreElements()
                .untilLifecycleEnd(lifecycleProvider)
                .allowInComplete()
                .subscribe({}, BaseErrorConsumer())
    }

    fun restoreSelectedTags(selectedTagIds: ArrayList<String>) {
        // Only the first async Realm result is used. Every restored tag is marked editable.
        queryTags(selectedTagIds)
                .firstOrError()
                .map(copyAndSetEditable)
                .untilLifecycleEnd(lifecycleProvider)
                .allowEmpty()
                .subscribe({ view.selectTagList(it) }, {})
    }

    fun restoreSelectedTags(selectedTagIds: ArrayList<String>, taskId: String) {
        // Runs the blocking Realm read and task fetch on the io scheduler, then returns to the
        // main thread for the view.
        Observable.fromCallable(queryAndValidateTags(taskId, selectedTagIds))
                .subscribeOn(Schedulers.io())
                .map(sortByEditable)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .untilLifecycleEnd(lifecycleProvider)
                .subscribe({ view.selectTagList(it) }, {})
    }

    // A tag is editable only when the current user is the one who assigned it to the task.
    private fun validateTaskTagDBs(taskTagDBs: List<TaskTagDB>, taskRemoteDB: TaskDB): List<TaskTagDB> {
        // Only tags matching a task label get a new flag. Other tags keep the flag they were
        // loaded with. If a label id appears twice, the last assigner decides.
        taskRemoteDB.labels.forEach {
            val labelId = it.labelId
            val assignerId = it.assignerId
            taskTagDBs.forEach {
                if (it._id == labelId) {
                    it.isEditable = EkoSharedPreferencesSingleWrapper.myUserId() == assignerId
                }
            }
        }
        return taskTagDBs
    }

    /**
     * Looks up tags whose `_id` is in the given set, asynchronously on the shared Realm.
     */
    private fun queryTags(selectedTagIds: ArrayList<String>): Flowable<RealmResults<TaskTagDB>> = TaskTagDBGetter.with().
            _idIn(selectedTagIds.toTypedArray()).
            getAsync(RealmLogger.getInstance())

    private fun changeSubscription(query: String) {
        queryTagContainsSubscription(query)
        queryTagEqualsSubscription(query)
    }

    private fun queryTagContainsSubscription(query: String) {
        // Results are copied out of Realm before reaching the view, so the adapter holds detached
        // objects.
        TaskTag.searchContainsLocally(RealmLogger.getInstance(), query)
                .untilLifecycleEnd(lifecycleProvider, "queryTagContainsSubscription")
                .subscribe({ view.updateRecyclerView(
                        RealmLogger.getInstance().copyFromRealm(it)) }, {})
    }

    private fun queryTagEqualsSubscription(query: String) {
        // An empty exact-match result means no tag has this name yet, so the create option is
        // shown.
        TaskTag.searchEqualsLocally(RealmLogger.getInstance(), query)
                .untilLifecycleEnd(lifecycleProvider, "queryTagEqualsSubscription")
                .subscribe({ view.showCreateTagView(it.isEmpty()) }, {})
    }

    private val sortByEditable = Func1<List<TaskTagDB>, List<TaskTagDB>> {
        // Booleans order false before true, so non-editable tags come first, each group by title.
        // For example, (true,"a"), (false,"z"), (false,"b") sorts to (false,"b"), (false,"z"),
        // (true,"a").
        it.sortedWith(compareBy(TaskTagDB::isEditable, TaskTagDB::getTitle))
    }

    private val copyAndSetEditable = Function<RealmResults<TaskTagDB>, List<TaskTagDB>> {
        // The editable flag is set on detached copies, so stored tags are not changed.
        RealmLogger.getInstance().copyFromRealm(it).onEach {
            it.isEditable = true
        }
    }

    private fun queryAndValidateTags(taskId: String, selectedTagIds: ArrayList<String>) =
            Callable<List<TaskTagDB>> {
                // Uses the synchronous `get`, which is fine only because the callable runs on the
                // io scheduler.
                validateTaskTagDBs(TaskTagDBGetter
                        .with()
                        ._idIn(selectedTagIds.toTypedArray())
                        .`get`(),
                        TaskObjectUC(TaskRepositoryImpl(TaskLocalDataStoreImpl(), TaskRemoteDataStoreImpl()))
                                .execute(TaskDBGetter
                                        .with()
                                        ._idEqualTo(taskId)))
            }
}

/*
 * Keeps a message store where reads come from the local store and writes are made locally first,
 * then pushed to the server, with each message's sync state recorded at every step. Create and
 * retry move each message through Uploading, Syncing and Synced, or to Failed, and one failed
 * message does not stop the rest. Edit and delete mark Editing or Deleting, store the server's
 * reply as Synced, and pass any error back to the caller after marking Failed. Translations are
 * fetched remotely and saved locally, and postbacks go straight to the API, with the reply merged
 * into the Message model.
 */
package com.syvavia.data.message.repository

import com.syvavia.Models.MessageDB
import com.syvavia.data.UniqueRepositoryImpl
import com.syvavia.data.message.datastore.local.MessageLocalDataStore
import com.syvavia.data.message.datastore.local.SyncState
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStore
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.domain.message.MessageEditUC
import com.syvavia.network.retrofit.RetrofitApiCreator
import com.syvavia.realm.MessageDBGetter
import com.syvavia.realm.MessageDBSingleGetter
import com.syvavia.thread_.model.Message
import com.syvavia.thread_.model.MessageTranslation
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.operators.maybe.MaybeDefer
import io.reactivex.internal.operators.single.SingleDefer

import org.json.JSONObject

import timber.log.Timber

/**
 * Both stores go to the UniqueRepositoryImpl base, and this class keeps its own references for the
 * message-specific operations.
 */
class MessageRepositoryImpl(
  private val localDataStore: MessageLocalDataStore,
  private val remoteDataStore: MessageRemoteDataStore
) : UniqueRepositoryImpl<MessageDB>(localDataStore, remoteDataStore), MessageRepository {

  /**
   * These reads never touch the remote store, so they only show what has already been saved
   * locally.
   */
  override fun lastMessage(threadId: String): Flowable<MessageDB> = localDataStore.lastMessage(threadId)

  override fun single(request: MessageDBSingleGetter): Single<MessageDB> = localDataStore.single(request)

  override fun single(request: MessageDBGetter): Single<List<MessageDB>> = localDataStore.single(request)

  override fun doTranslation(messageId: String, data: String, lastUpdated: Long): Completable {
    // The fetched translation gets the caller's lastUpdated as its created value before it is
    // saved, and a failed fetch ends the Completable with that error.
    return remoteDataStore.getTranslation(data)
        .flatMapCompletable { translationObject ->
          translationObject.created = lastUpdated
          saveTranslation(messageId, translationObject)
        }
  }

  override fun saveTranslation(messageId: String, translation: MessageTranslation): Completable {
    return localDataStore.saveTranslation(messageId, translation)
  }

  override fun removeTranslation(messageId: String, languageCode: String): Completable {
    return localDataStore.removeTranslation(messageId)
  }

  override fun create(requests: List<MessageCreateUC.Request>, scheduler: Scheduler): Completable {
    // fromArray emits the whole list as one item and flatMapIterable splits it. Each request is
    // stored under its "_id" string and marked Uploading before observeOn, so the network work
    // runs on the given scheduler. An error in the local create or Uploading step ends the whole
    // stream, because the error handling below covers only the upload and sync part.
    return Flowable.fromArray(requests)
        .flatMapIterable { t -> t }
        .flatMapSingle { request -> localDataStore.create(request.getString("_id"), request) }
        .flatMapSingle { db -> localDataStore.updateSyncState(db._id, SyncState.Uploading) }
        .observeOn(scheduler)
        .doOnNext {
          Timber.tag("MessageRxWorker").i("uploading message_id:%s thread:%s", it._id, Thread.currentThread().name)
        }
        .flatMapMaybe { message ->
          remoteDataStore.upload(message)
              .flatMap { localDataStore.update(message._id, it, SyncState.Syncing).toMaybe() }
              .switchIfEmpty(MaybeDefer<MessageDB> { localDataStore.updateSyncState(message._id, SyncState.Syncing).toMaybe() })
              .doOnSuccess {
                // If upload returned a record, that record was stored as Syncing; if upload was
                // empty, only the state was set. MaybeDefer makes that state write run only when
                // the empty case happens.
                Timber.tag("MessageRxWorker").i("syncing message_id:%s thread:%s", message._id, Thread.currentThread().name)
              }
              .flatMap { remoteDataStore.sync(it) }
              .flatMap {
                // The sync reply replaces the local copy as Synced, and an empty sync changes only
                // the state. For example, upload returns a record and sync returns nothing, so the
                // states go Syncing and then Synced.
                localDataStore.update(message._id, it, SyncState.Synced).toMaybe()
              }
              .switchIfEmpty(MaybeDefer<MessageDB> { localDataStore.updateSyncState(message._id, SyncState.Synced).toMaybe() })
              .doOnError {
                Timber.tag("MessageRxWorker").e("upload and sync failed error_message:%s message_id:%s thread:%s", it.message, message._id, Thread.currentThread().name)
              }
              .onErrorResumeNext(MaybeDefer<MessageDB> {
                // Any error from upload or sync is turned into a Failed state and is not passed
                // on, so the other messages keep going and the Completable still completes.
                localDataStore.updateSyncState(message._id, SyncState.Failed).toMaybe()
              })
        }
        .ignoreElements()
  }

  override fun edit(request: MessageEditUC.Request): Completable {
    val messageId = request.getString("_id")
    // The local copy is edited and marked Editing before the server call, and the server's reply
    // then replaces it as Synced. If anything fails, the state is set to Failed and the error is passed on.
    return localDataStore.edit(messageId, request)
        .flatMap { localDataStore.updateSyncState(messageId, SyncState.Editing) }
        .doOnSuccess {
          Timber.tag("MessageRxWorker").i("editing message_id:%s thread:%s", messageId, Thread.currentThread().name)
        }
        .flatMap { remoteDataStore.edit(it) }
        .flatMap {
          // The server's reply from edit replaces the local copy, so any fields the server changed
          // are stored with the Synced state.
          localDataStore.update(messageId, it, SyncState.Synced)
        }
        .doOnError {
          // Unlike create, the error handling below rethrows the original error after marking
          // Failed, so the caller's Completable fails.
          Timber.tag("MessageRxWorker").e("edit_failed error_message:%s message_id:%s thread:%s", it.message, messageId, Thread.currentThread().name)
        }
        .onErrorResumeNext { e: Throwable ->
          localDataStore.updateSyncState(messageId, SyncState.Failed).flatMap { Single.error<MessageDB>(e) }
        }
        .ignoreElement()
  }

  override fun delete(messageId: String): Completable {
    // The local delete and the Deleting mark come before the server call. If anything fails, the
    // state is set to Failed and the error is passed on.
    return localDataStore.delete(messageId)
        .flatMap { localDataStore.updateSyncState(messageId, SyncState.Deleting) }
        .doOnSuccess {
          Timber.tag("MessageRxWorker").i("deleting message_id:%s thread:%s", messageId, Thread.currentThread().name)
        }
        .flatMap { remoteDataStore.delete(it) }
        .flatMap {
          // The record returned by the remote delete is written back as Synced.
          localDataStore.update(messageId, it, SyncState.Synced)
        }
        .doOnError {
          // After the Failed state is written, the original error is raised again, so subscribers
          // see the failure.
          Timber.tag("MessageRxWorker").e("delete_failed error_message:%s message_id:%s thread:%s", it.message, messageId, Thread.currentThread().name)
        }
        .onErrorResumeNext { e: Throwable ->
          localDataStore.updateSyncState(messageId, SyncState.Failed).flatMap { Single.error<MessageDB>(e) }
        }
        .ignoreElement()
  }

  override fun retry(messageIds: List<String>, scheduler: Scheduler): Completable {
    // Retry does not create anything locally. Setting each id to Uploading returns its stored
    // record, which then goes through the same upload and sync chain as in create. An empty id
    // list completes at once.
    return Flowable.fromArray(messageIds)
        .flatMapIterable { t -> t }
        .doOnNext { Timber.tag("MessageRxWorker").i("start retry message_id:%s thread:%s", it, Thread.currentThread().name) }
        .flatMapSingle { messageId -> localDataStore.updateSyncState(messageId, SyncState.Uploading) }
        .observeOn(scheduler)
        .doOnNext {
          Timber.tag("MessageRxWorker").i("uploading message_id:%s thread:%s", it._id, Thread.currentThread().name)
        }
        .flatMapMaybe { message ->
          remoteDataStore.upload(message)
              .flatMap { localDataStore.update(message._id, it, SyncState.Syncing).toMaybe() }
              .switchIfEmpty(MaybeDefer<MessageDB> { localDataStore.updateSyncState(message._id, SyncState.Syncing).toMaybe() })
              .doOnSuccess {
                Timber.tag("MessageRxWorker").i("syncing message_id:%s thread:%s", message._id, Thread.currentThread().name)
              }
              .flatMap { remoteDataStore.sync(it) }
              .flatMap {
                localDataStore.update(message._id, it, SyncState.Synced).toMaybe()
              }
              .switchIfEmpty(MaybeDefer<MessageDB> { localDataStore.updateSyncState(message._id, SyncState.Synced).toMaybe() })
              .doOnError {
                Timber.tag("MessageRxWorker").e("upload and sync failed error_message:%s message_id:%s thread:%s", it.message, message._id, Thread.currentThread().name)
              }
              .onErrorResumeNext(MaybeDefer<MessageDB> {
                // A failure marks only this message Failed, and the retry of the other ids goes
                // on.
                localDataStore.updateSyncState(message._id, SyncState.Failed).toMaybe()
              })
        }
        .ignoreElements()
  }

  override fun postback(threadId: String, data: String, displayText: String, text: String): Completable {
    // This call uses RetrofitApiCreator directly rather than the remote store and records no sync
    // state.
    return RetrofitApiCreator.message()
        .postback(threadId, data, displayText, text)
        .map {
          // The reply's message is turned into JSON text with Gson and then read into a
          // JSONObject, the form that Message.createOrUpdate takes. Its result is dropped by
          // ignoreElement.
          JSONObject((Gson().toJson(it.message)))
        }
        .map {
          Message.createOrUpdate(it)
        }
        .ignoreElement()
  }
}

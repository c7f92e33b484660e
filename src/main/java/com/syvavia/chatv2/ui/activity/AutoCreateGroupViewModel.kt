/*
 * Creates a direct group between the current user and one other user, then routes the outcome to
 * one of four one-shot streams chosen by the requested action. createGroup returns a Completable
 * that does no work until subscribed; while it runs, doOnNext inspects each status the use case
 * emits and fires the matching subject. Screens listen through the subscribeTo methods. Single and
 * completable subjects cache their terminal signal, so a listener that subscribes after the result
 * still receives it. Each subject accepts only its first signal, so later calls cannot change an
 * outcome already given.
 */
package com.syvavia.chatv2.ui.activity

import com.syvavia.Models.GroupType
import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.NewGroup.model.CreateGroupResult
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.group.creategroup.CreateGroupUseCase
import com.syvavia.domain.group.creategroup.CreateGroupUseCaseRequest

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject

class AutoCreateGroupViewModel {

    private val navigationToChatRoomSubject = SingleSubject.create<CreateGroupResult>()
    private val makeAudioCallSubject = SingleSubject.create<CreateGroupResult>()
    private val makeVideoCallSubject = SingleSubject.create<CreateGroupResult>()
    private val displayErrorSubject = CompletableSubject.create()

    /**
     * Builds a fresh use case and repository on every call. The group members are the given userId
     * plus the stored current user id. The action must be one of the companion constants, or a
     * success is reported on the error stream.
     */
    fun createGroup(action: String, userId: String): Completable =
        CreateGroup.builder(GroupType.DIRECT_V2)
            .setUserIds(userId, EkoSharedPreferencesSingleWrapper.myUserId())
            .build()
            .let {
                CreateGroupUseCaseRequest(it)
            }.let {
                CreateGroupUseCase(
                    GroupRepositoryImpl(
                        localDataStore = GroupLocalDataStoreImpl(),
                        remoteDataStore = GroupRemoteDataStoreImpl(),
                    )
                ).execute(it)
            }.doOnError {
                // Signals the error stream, but the error still reaches whoever subscribed to the
                // returned Completable.
                displayErrorSubject.onComplete()
            }.doOnNext {
                // LOADING is passed over so that only a final status fires a subject. SUCCESS
                // without data, or any other status, goes to the error stream.
                when (it.status) {
                    CreateGroupUseCase.Status.SUCCESS -> {
                        if (it.data != null) {
                            when(action) {
                                ACTION_OPEN_CHAT -> navigationToChatRoomSubject.onSuccess(it.data!!)
                                ACTION_MAKE_AUDIO_CALL -> makeAudioCallSubject.onSuccess(it.data!!)
                                ACTION_MAKE_VIDEO_CALL -> makeVideoCallSubject.onSuccess(it.data!!)
                                else -> displayErrorSubject.onComplete()
                            }
                        } else {
                            displayErrorSubject.onComplete()
                        }
                    }
                    CreateGroupUseCase.Status.LOADING -> { }
                    else -> {
                        displayErrorSubject.onComplete()
                    }
                }
            }.ignoreElements()

    fun subscribeToNavigateToChatRoomAction(): Single<CreateGroupResult> {
        // hide() returns a view that lets callers observe results but not push them.
        return navigationToChatRoomSubject.hide()
    }

    fun subscribeToMakeAudioCallAction(): Single<CreateGroupResult> {
        return makeAudioCallSubject.hide()
    }

    fun subscribeToMakeVideoCallAction(): Single<CreateGroupResult> {
        return makeVideoCallSubject.hide()
    }

    fun subscribeToDisplayErrorAction(): Completable {
        return displayErrorSubject.hide()
    }

    companion object {
        const val ACTION_OPEN_CHAT = "open_chat"
        private const val ACTION_MAKE_AUDIO_CALL = "make_audio_call"
        private const val ACTION_MAKE_VIDEO_CALL = "make_video_call"
    }
}

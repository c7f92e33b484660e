/*
 * Shows the invitations the current user has received, using the domain and onResult provided by
 * InvitationFragment. One call starts a one-off sync of received invitations. Another subscribes
 * to the stored list and, before each list reaches onResult, syncs the user records of inviters
 * this fragment has not synced yet. syncedUserIds is shared by the map and concatMap steps and is
 * cleared if the stream fails.
 */
package com.syvavia.internetwork.view

import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.common.rx.NoAction
import com.syvavia.core.model.external.invitation.ExternalInvitation
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.data.user.datastore.local.UserLocalDataStoreImpl
import com.syvavia.data.user.datastore.remote.UserRemoteDataStoreImpl
import com.syvavia.data.user.repository.UserRepositoryImpl
import com.syvavia.domain.user.single.UserSyncByIdsUC
import com.syvavia.internetwork.adapter.ReceivedInvitationRenderer
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ReceivedInvitationFragment : InvitationFragment() {

    /**
     * Holds the inviter ids already sent for user sync. An id is added when its sync starts, not
     * when it finishes, so later emissions skip it even while that sync is still running.
     */
    var syncedUserIds: MutableSet<String> = mutableSetOf()

    override fun createRenderer(): BaseRenderer<ExternalInvitation> {
        return ReceivedInvitationRenderer(domain)
    }

    /**
     * The sync result is discarded and only errors reach ErrorConsumer; the chain ends with the
     * fragment lifecycle.
     */
    override fun syncInvitations() {
        domain
                .receivedSync
                .execute(EkoSharedPreferencesSingleWrapper.myUserId())
                .untilLifecycleEnd<FragmentEvent>(this)
                .allowInComplete()
                .subscribe(NoAction(), ErrorConsumer())
    }

    /**
     * concatMap waits for each inviter sync to complete before emitting its list and keeps lists
     * in order, so onResult never gets a list whose new inviters are still being synced.
     */
    override fun subscribeToChanges() {
        domain
                .received
                .execute(EkoSharedPreferencesSingleWrapper.myUserId())
                .map (mapUnSyncedUserIds())
                .concatMap (loadUnSyncedUserIds())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(this)
                // On error, forget the synced inviters so they are synced again next time
                .subscribe(InvitationsConsumer(), Consumer { syncedUserIds.clear(); ErrorConsumer().accept(it) })
    }

    /**
     * Collects inviter ids that are non-empty and not yet in syncedUserIds. For inviters A, B and
     * a null id with syncedUserIds {A}, unSyncedUserIds becomes [B].
     */
    private fun mapUnSyncedUserIds(): Function<List<ExternalInvitation>, ReceivedExternalInvitationWrapper> = Function { externalInvitations ->
        val unSyncedUserIds = ArrayList<String>()
        val wrapper = ReceivedExternalInvitationWrapper()
        externalInvitations.forEach { invitation ->
            if (invitation.inviterId.isNullOrEmpty().not()) {
                if (syncedUserIds.contains(invitation.inviterId!!).not()) {
                    unSyncedUserIds.add(invitation.inviterId!!)
                }
            }
        }
        wrapper.externalInvitations = externalInvitations
        wrapper.unSyncedUserIds = unSyncedUserIds

        return@Function wrapper
    }

    /**
     * With no new inviters the list passes straight through; otherwise it is emitted only after
     * UserSyncByIdsUC completes.
     */
    private fun loadUnSyncedUserIds(): Function<ReceivedExternalInvitationWrapper, Flowable<List<ExternalInvitation>?>> = Function { wrapper ->
        if (wrapper.unSyncedUserIds.isNotEmpty()) {
            syncedUserIds.addAll(wrapper.unSyncedUserIds)
            getUserSyncByIdsUC()
                    .execute(*wrapper.unSyncedUserIds.toTypedArray())
                    .andThen(Flowable.just(wrapper.externalInvitations))
        } else {
            Flowable.just(wrapper.externalInvitations)
        }
    }

    /**
     * A new use case and repository are built on each call.
     */
    private fun getUserSyncByIdsUC() = UserSyncByIdsUC(UserRepositoryImpl(UserLocalDataStoreImpl(), UserRemoteDataStoreImpl()))

    inner class InvitationsConsumer : Consumer<List<ExternalInvitation>?> {
        override fun accept(t: List<ExternalInvitation>?) {
            onResult(t)
        }
    }

    inner class ReceivedExternalInvitationWrapper {
        var externalInvitations: List<ExternalInvitation>? = null
        var unSyncedUserIds: ArrayList<String> = ArrayList()
    }
}

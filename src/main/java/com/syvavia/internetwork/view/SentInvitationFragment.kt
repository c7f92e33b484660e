/*
 * Shows the invitations the current user has sent. One call starts a one-off sync of sent
 * invitations, and another subscribes to the stored list and hands each emission to onResult on
 * the main thread. Unlike the received screen, no user records are synced before a list is shown.
 */
package com.syvavia.internetwork.view

import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.common.rx.NoAction
import com.syvavia.core.model.external.invitation.ExternalInvitation
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.internetwork.adapter.SentInvitationRenderer
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class SentInvitationFragment : InvitationFragment() {

    override fun createRenderer(): BaseRenderer<ExternalInvitation> {
        return SentInvitationRenderer(domain)
    }

    /**
     * The sync result is discarded and only errors reach ErrorConsumer; the subscription ends with
     * the fragment lifecycle.
     */
    override fun syncInvitations() {
        domain
                .sentSync
                .execute(EkoSharedPreferencesSingleWrapper.myUserId())
                .untilLifecycleEnd<FragmentEvent>(this)
                .allowInComplete()
                .subscribe(NoAction(), ErrorConsumer())
    }

    /**
     * Emissions are moved to the main thread before onResult, and errors go to ErrorConsumer with
     * no cleanup step.
     */
    override fun subscribeToChanges() {
        domain
                .sent
                .execute(EkoSharedPreferencesSingleWrapper.myUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(this)
                .subscribe(InvitationsConsumer(), ErrorConsumer())
    }

    /**
     * Takes a non-null list, unlike the received screen's consumer.
     */
    inner class InvitationsConsumer : Consumer<List<ExternalInvitation>> {
        override fun accept(t: List<ExternalInvitation>) {
            onResult(t)
        }
    }
}
